package com.orange.ob1.compose.components.chats

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import d80.p_2

/**
 * Données d'une action du bloc d'action d'une bubble de message.
 */
@p_2
data class BubbleMessageAction(
    val title: String,
    val actionType: ActionType,
    val iconSrc: String? = null,
    val iconAlt: String? = null,
    val enabled: MutableState<Boolean> = mutableStateOf(true),
    val onClickAction: (((Boolean) -> Unit) -> Unit)? = null
)
