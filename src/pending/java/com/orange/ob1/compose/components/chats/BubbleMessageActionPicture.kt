package com.orange.ob1.compose.components.chats

import d80.p_2

/**
 * Données associées à la bubble de message avec image portant un bloc d'action.
 */
@p_2
data class BubbleMessageActionPicture (
    val url: String,
    val listModelAction: BubbleMessageActions
)
