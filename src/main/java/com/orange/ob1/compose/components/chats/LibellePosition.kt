/*
 * Enumerates exactly two horizontal sides, LEFT and RIGHT, for positioning.
 */
package com.orange.ob1.compose.components.chats

enum class LibellePosition {
    LEFT,
    RIGHT,
}
