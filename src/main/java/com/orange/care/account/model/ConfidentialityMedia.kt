/*
 * Holds a media id and description; both default to null, so absent JSON keys decode as null.
 */
package com.orange.care.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfidentialityMedia(
    @SerialName("id")
    val id: String? = null,
    @SerialName("description")
    val description: String? = null
): java.io.Serializable
