package com.orange.ob1.compose.components.chats

import androidx.compose.runtime.Stable

/**
 * Données associées à la bubble de message avec image portant un bloc d'action.
 */
@Stable
data class BubbleMessageActionPicture (
    val url: String,
    val listModelAction: BubbleMessageActions
)
