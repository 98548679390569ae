/*
 * Lays out one action chip per quick reply of a message inside a flow row. Each chip's click is
 * handled by AdobeActionChipOnClick, and the reply's displayed text is announced for
 * accessibility.
 */
package com.orange.care.djingo.screens

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.orange.care.djingo.DjingoViewModel
import com.orange.care.djingo.models.chat.Message
import com.orange.ob1.compose.components.OB1ActionChip
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import app.ui.status.announceAccessibility

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.QuickReplyChips(
    message: Message,
    context: Context,
    viewModel: DjingoViewModel,
) {
    val quickReplies = message.quickRepliesList
    // Read once, so every chip shares the same enabled state, which is its negation.
    val inactiveButtons = message.isDisabled.value

    // The reply list must be non-null here; a null list throws NullPointerException.
    for (quickReply in quickReplies!!) {
        val label = quickReply.label
        val enabled = !inactiveButtons
        val text = quickReply.userDisplayedMessage.annotatedString

        OB1ActionChip(
            label = label,
            enabled = enabled,
            onClick = remember(message, quickReply, context, viewModel) {
                AdobeActionChipOnClick(message, quickReply, context, viewModel)
            }
        )

        val str = text?.text
        // The announcement is skipped when the reply has no displayed text.
        if (str != null) {
            announceAccessibility(str + " bouton dans la liste")
        }
    }
}
