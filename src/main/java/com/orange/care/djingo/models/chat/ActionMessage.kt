/*
 * Holds what one chat action needs: its title, its ActionType and header message type, plus an
 * optional icon, media node, link and tracking data.
 */
package com.orange.care.djingo.models.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.orange.care.core.model.link.Link
import com.orange.care.djingo.models.dto.messages.MediaNodes
import com.orange.care.djingo.models.dto.messages.TealiumGaTracking
import com.orange.ob1.compose.components.chats.ActionType

/**
 * The enabled flag defaults to a new Compose state holding true, so changing it updates the
 * composables that read it; copy() keeps the same state object, so toggling a copy also toggles
 * the original.
 */
data class ActionMessage(
    val title: String,
    val actionType: ActionType,
    val headerMessageType: String,
    val lastUserIntent: String? = null,
    val iconSrc: String? = null,
    val iconAlt: String? = null,
    val node: MediaNodes? = null,
    val enabled: MutableState<Boolean> = mutableStateOf(true),
    val enableCascadeDisable: Boolean = false,
    val link: Link? = null,
    val tealiumGaTracking: TealiumGaTracking? = null
)
