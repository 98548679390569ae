/*
 * Holds an optional title and attachment strings, serializable by both kotlinx and java.io.
 */
package com.orange.care.account.model

import kotlinx.serialization.Serializable

@Serializable
data class ChangeCivilityReasonJustificative(
    val title: String? = null,
    val attachments: List<String>? = null
): java.io.Serializable
