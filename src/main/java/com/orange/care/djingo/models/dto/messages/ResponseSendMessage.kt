/*
 * Holds the result of sending a message; messageId has no default, so decoding fails when the
 * payload omits it.
 */
package com.orange.care.djingo.models.dto.messages

import androidx.annotation.Keep
import java.io.Serializable

@kotlinx.serialization.Serializable
@Keep
data class ResponseSendMessage (
        var botmanSession: String? = null,
        var isLogged: Boolean? = null,
        var messageId: String): Serializable
