/*
 * Deserializes a messaging token from the JSON key jwt, plus an optional sub value; either field
 * is null when absent.
 */
package com.orange.care.messaging.model

import com.orange.care.core.model.erable.AbstractError

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessagingTokenResponse(
    @SerialName("jwt") val token: String? = null,
    val sub: String? = null
) : AbstractError(), java.io.Serializable
