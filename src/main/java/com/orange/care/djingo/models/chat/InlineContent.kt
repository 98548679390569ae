/*
 * A Serializable record keyed by idContent that carries optional styled text, an optional image
 * URL, or neither.
 */
package com.orange.care.djingo.models.chat

import androidx.annotation.Keep
import androidx.compose.ui.text.AnnotatedString
import java.io.Serializable

@Keep
data class InlineContent(
    val idContent: String,
    val message: AnnotatedString? = null,
    val urlImg: String? = null
) : Serializable
