/*
 * Models one quick-reply choice: its label, the annotated text shown as the user's message, and
 * the separate payload sent to the bot.
 */
package com.orange.care.djingo.models.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.orange.care.core.model.link.Link
import com.orange.care.djingo.models.dto.messages.TealiumGaTracking

/**
 * Because selected is Compose state, toggling it updates observing UI without copying the
 * instance.
 */
data class QuickReplyMessage(
    val label: String,
    val userDisplayedMessage: AnnotatedStringResources,
    val payloadToBot: String,
    var selected: MutableState<Boolean> = mutableStateOf(false),
    var link: Link? = null,
    val tealiumGaTracking: TealiumGaTracking? = null
)
