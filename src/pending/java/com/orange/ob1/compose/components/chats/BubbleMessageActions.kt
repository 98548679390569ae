package com.orange.ob1.compose.components.chats

import app.text.l2_2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.orange.ob1.compose.components.internal.MessageAction
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens

@Composable
fun BubbleMessageAction(
    modifier: Modifier = Modifier,
    actions: BubbleMessageActions,
    onLabelAction: (l2_2) -> Unit = {},
    disabled: Boolean = false,
    onToggle: (Boolean) -> Unit = {}
) {
    Column {
        if (actions.label != null) {
            BubbleMessageTitle(
                modifier.fillMaxWidth(),
                actions.label,
                onClick = onLabelAction,
                model = actions.inlineContent
            )
        }
        actions.listAction.forEachIndexed { index, action ->
            // Add the first divider (only to the first action)
            if (index == 0) HorizontalDivider(
                modifier = Modifier.height(OB1Dimens.smallDivider),
                color = OB1Colors.divider
            )
            // This writes false into the action's own enabled state, and nothing here sets it back
            // to true, so the action stays disabled after disabled turns false again.
            if (disabled) {
                action.enabled.value = false
            }
            // The first action gets no divider of its own because the standalone divider above it
            // already separates it from the title.
            MessageAction(action = action, isDivider = index != 0, onToggle = onToggle)
        }
    }
}

@Composable
fun OB1BubbleMessageAction(
    modifier: Modifier = Modifier,
    onLabelAction: (l2_2) -> Unit = {},
    actions: BubbleMessageActions,
    disabled: Boolean = false
) {
    BubbleMessageFrame {
        // onToggle is not passed on, so toggles inside this frame reach only the default no-op.
        BubbleMessageAction(modifier, actions, onLabelAction, disabled)
    }
}
