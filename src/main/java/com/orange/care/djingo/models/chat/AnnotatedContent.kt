/*
 * Describes one piece of content by a type string, with optional text, link, node and nested item
 * rows.
 */
package com.orange.care.djingo.models.chat

import androidx.annotation.Keep
import com.orange.care.djingo.models.dto.messages.MediaNodes
import java.io.Serializable

/**
 * Java serialization succeeds only if every non-null field value is also serializable.
 */
@Keep
data class AnnotatedContent(
    val type: String,
    val content: String? = null,
    val link: String? = null,
    val node: MediaNodes? = null,
    val listItems: List<List<MediaNodes>>? = null
) : Serializable
