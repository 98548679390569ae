/*
 * Enumerates four frame shapes: FULL, RIGHT, LEFT and NONE.
 */
package com.orange.ob1.compose.components.chats

enum class RoundedFrame {
    FULL, RIGHT, LEFT, NONE,
}
