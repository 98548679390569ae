/*
 * Immutable carousel entry pairing an image URL, optional label and action.
 */
package com.orange.ob1.compose.components.chats

@androidx.compose.runtime.Stable
data class CarrouselMessageActionPicture(
    val url: String,
    val label: String? = null,
    val action: BubbleMessageAction,
)
