package com.orange.ob1.compose.components.chats

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.Stable

/**
 * Données d'une action du bloc d'action d'une bubble de message.
 */
@Stable
data class BubbleMessageAction(
    val title: String,
    val actionType: ActionType,
    val iconSrc: String? = null,
    val iconAlt: String? = null,
    val enabled: MutableState<Boolean> = mutableStateOf(true),
    val onClickAction: (((Boolean) -> Unit) -> Unit)? = null
)
