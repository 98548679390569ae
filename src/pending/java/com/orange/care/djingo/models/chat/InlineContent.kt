package com.orange.care.djingo.models.chat

import androidx.annotation.Keep
import app.text.ChatMessage2
import java.io.Serializable

@Keep
data class InlineContent(
    val idContent: String,
    val message: ChatMessage2? = null,
    val urlImg: String? = null
) : Serializable
