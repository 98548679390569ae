/*
 * Immutable menu entry: libelle and required callback, with optional icon and message fields
 * defaulting to null.
 */
package com.orange.ob1.compose.components.chats

@androidx.compose.runtime.Stable
data class MenuAction(
    val libelle: String,
    val icon: Int? = null,
    val action: () -> Unit,
    val message: String? = null,
    val displayedMessage: String? = null,
    val messageType: String? = null,
)
