/*
 * Builds the action block of a chat bubble from a BubbleMessageActions value. It shows an optional
 * clickable title, then a divider, then one row per action. OB1BubbleMessageAction wraps the same
 * content in a fully rounded BubbleMessageFrame. When disabled is true, each action's enabled
 * state is switched off while composing.
 */
package com.orange.ob1.compose.components.chats


import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.ui.Modifier

import com.orange.ob1.compose.components.internal.MessageAction
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens

/**
 * The modifier is applied only to the title, not to the Column. The title is skipped entirely when
 * the label is null.
 */
@Composable
fun BubbleMessageAction(
    modifier: Modifier = Modifier,
    actions: BubbleMessageActions,
    onLabelAction: (TextLayoutResult) -> Unit = {},
    disabled: Boolean = false,
    onToggle: (Boolean) -> Unit = {}
) {
    Column {
        if (actions.label != null) {
            BubbleMessageTitle(
                modifier.fillMaxWidth(),
                actions.label,
                onClick = onLabelAction,
                styles = actions.inlineContent
            )
        }
        // Only the first row gets this explicit divider and is passed showDivider false. Every
        // later row is passed showDivider true, so three actions give one explicit divider and two
        // rows with showDivider set.
        actions.listAction.forEachIndexed { index, action ->
            // Add the first divider (only to the first action)
            if (index == 0) HorizontalDivider(
                modifier = Modifier.height(OB1Dimens.smallDivider),
                color = OB1Colors.divider
            )
            // This writes false into the action's own enabled state, so the change persists on
            // that object. Nothing here sets it back to true.
            if (disabled) {
                action.enabled.value = false
            }
            MessageAction(action = action, showDivider = index != 0, onClick = onToggle)
        }
    }
}

/**
 * No onToggle is passed, so toggles from MessageAction fall back to the empty default.
 */
@Composable
fun OB1BubbleMessageAction(
    modifier: Modifier = Modifier,
    onLabelAction: (TextLayoutResult) -> Unit = {},
    actions: BubbleMessageActions,
    disabled: Boolean = false
) {
    BubbleMessageFrame {
        BubbleMessageAction(modifier, actions, onLabelAction, disabled)
    }
}

/**
 * Données partagées entre la bubble de message simple et la bubble de message avec image.
 */
@Stable
data class BubbleMessageActions(
    val label: CharSequence? = null,
    val inlineContent: Map<String, InlineTextContent> = emptyMap(),
    val listAction: List<BubbleMessageAction> = emptyList(),
)
