package com.orange.ob1.compose.components.chats

/**
 * url and action are required; label is optional and defaults to null.
 */
@d80.p_2
data class CarrouselMessageActionPicture(
    val url: String,
    val label: String? = null,
    val action: BubbleMessageAction,
)
