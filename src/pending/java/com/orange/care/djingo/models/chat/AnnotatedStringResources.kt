package com.orange.care.djingo.models.chat

import androidx.annotation.Keep
import app.text.ChatMessage2
import java.io.Serializable

/**
 * Serializing fails unless non-null ChatMessage2 and InlineContent values are Serializable.
 */
@Keep
data class AnnotatedStringResources(
    val annotatedString: ChatMessage2? = null,
    val simpleString: String? = null,
    val annotatedContent: List<InlineContent>? = null,
    val withInlineLink: Boolean = false
) : Serializable
