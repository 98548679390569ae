/*
 * Distinguishes the two kinds of action a message bubble can carry.
 */
package com.orange.ob1.compose.components.chats

enum class ActionType {
    CTA,
    CTA_LINK
}
