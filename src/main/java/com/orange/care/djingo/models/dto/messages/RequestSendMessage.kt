/*
 * Holds the user and displayed texts, the last intent and survey data, each null by default, plus
 * a new ContextBot per instance and a visibility flag that defaults to true.
 */
package com.orange.care.djingo.models.dto.messages

import androidx.annotation.Keep
import com.orange.care.djingo.models.dto.ContextBot
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class RequestSendMessage(
    var userMessage: String? = null,
    var displayedMessage: String? = null,
    var lastUserIntent: String? = null,
    var context: ContextBot? = ContextBot(),
    var forcedUserMessageVisibility: Boolean? = true,
    var surveyData: String? = null
) : java.io.Serializable
