package com.orange.care.djingo.models.chat

import androidx.annotation.Keep
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import com.orange.care.djingo.models.dto.messages.HeaderMessageType
import java.io.Serializable

/**
 * Keep stops shrinking from removing or renaming this class. copy() passes the same MutableState
 * objects, so a message and its copies share showed, actionSend, feedbackEnable and isDisabled,
 * while each new instance gets fresh state. The defaults describe a user message.
 */
@Keep
data class Message(
    val isBotMessage : Boolean = false,
    val headerMessageType : String = HeaderMessageType.USER_MESSAGE.type,
    val type : MessageType,
    val lastUserIntent: String? = null,
    val chatMessage: AnnotatedString? = null,
    val notationStars : Int? = null,
    val inlineContent : List<InlineContent>?=null,
    val withInlineLink: Boolean = false,
    val delayAppear : Int = 0,
    val showed : MutableState<Boolean> = mutableStateOf(false),
    var actionSend: MutableState<Boolean> = mutableStateOf(false),
    val displayedMessage : String? = null,
    val payloadToBot : String? = null,
    val videoId : String? = null,
    val feedbackEnable : MutableState<Boolean> = mutableStateOf(false),
    val feedbackValidation : String? = null,
    val imageSourcesList : List<ImageMessage>? = null,
    val messageActionsList : List<ActionMessage>? = null,
    val messageActionsPictureList : List<ActionMessagePicture>? = null,
    val quickRepliesList : List<QuickReplyMessage>? = null,
    val isDisabled: MutableState<Boolean> = mutableStateOf(false),
    /** False for a message the mapper keeps without a text bubble (unknown containers, videos, replies). */
    val visible: MutableState<Boolean> = mutableStateOf(true),
) : Serializable {
    /** Set once this message was reached from the one before it (the list scrolled on to it). */
    var isSent: Boolean = false
}
