/*
 * Holds one application decoded by kotlinx.serialization; JSON keys iconUrl and link fill icon and
 * urlStore, and absent fields default to null.
 */
package com.orange.care.applications.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("application")
data class Application(
    val mid: String? = null,
    val title: String? = null,
    val description: String? = null,
    @SerialName("iconUrl") val icon: String? = null,
    @SerialName("link") val urlStore: String? = null
) : java.io.Serializable
