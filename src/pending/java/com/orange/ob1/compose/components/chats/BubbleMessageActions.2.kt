package com.orange.ob1.compose.components.chats

import d80.p_2
import app.textfield.x1_2

/**
 * Données partagées entre la bubble de message simple et la bubble de message avec image.
 */
@p_2
data class BubbleMessageActions(
    val label: CharSequence? = null,
    val inlineContent: Map<String, x1_2> = emptyMap(),
    val listAction: List<BubbleMessageAction> = emptyList(),
)
