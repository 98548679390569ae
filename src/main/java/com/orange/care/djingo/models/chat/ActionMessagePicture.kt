/*
 * Pairs a picture URL with an optional title and optional actions.
 */
package com.orange.care.djingo.models.chat

data class ActionMessagePicture(
    val url: String,
    val title: String? = null,
    val listActions: List<ActionMessage>? = null
)
