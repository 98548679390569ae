package com.orange.care.djingo.models.chat

import androidx.annotation.Keep
import androidx.compose.ui.text.AnnotatedString
import java.io.Serializable

/**
 * Serializing fails unless non-null AnnotatedString and InlineContent values are Serializable.
 */
@Keep
data class AnnotatedStringResources(
    val annotatedString: AnnotatedString? = null,
    val simpleString: String? = null,
    val annotatedContent: List<InlineContent>? = null,
    val withInlineLink: Boolean = false
) : Serializable
