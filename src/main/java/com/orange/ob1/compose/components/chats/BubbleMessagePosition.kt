package com.orange.ob1.compose.components.chats

/**
 * It illustrates the position of the bubble item compared to other
 * items in the chat.
 */
public enum class BubbleMessagePosition {
    FIRST,
    BETWEEN,
    LAST,
    UNSPECIFY
}
