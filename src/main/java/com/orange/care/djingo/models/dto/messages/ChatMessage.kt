/*
 * Holds one chat message's ids, bot identity, feedback flag and media list for kotlinx and Java
 * serialization.
 */
package com.orange.care.djingo.models.dto.messages

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Every field has a default, so missing JSON keys become null, false or an empty list.
 */
@Keep
@kotlinx.serialization.Serializable
data class ChatMessage(
    var messageId: String? = null,
    var type: String? = null,
    var botId: String? = null,
    var botName: String? = null,
    var feedback: Boolean = false,
    var medias: ArrayList<Medias> = arrayListOf()
) : Serializable
