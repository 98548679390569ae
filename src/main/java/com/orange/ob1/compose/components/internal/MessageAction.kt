/*
 * Draws one bubble-message action as a full-width, vertically centred row: an optional divider
 * first, then an optional icon loaded with Coil's AsyncImage, then a text link. The link's title,
 * chevron and enabled flag all come from the action. A tap hands the caller's onClick callback to
 * the action's own onClickAction, which decides when to call it and with which isFromUser value.
 */
package com.orange.ob1.compose.components.internal

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.orange.ob1.compose.components.ChevronDirection
import com.orange.ob1.compose.components.OB1TextLink
import com.orange.ob1.compose.components.chats.ActionType
import com.orange.ob1.compose.components.chats.BubbleMessageAction
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens

@Composable
fun MessageAction(
    modifier: Modifier = Modifier,
    action: BubbleMessageAction,
    // Minimum height of the action row
    verticalPadding: Dp = 0.dp,
    showDivider: Boolean = false,
    onClick: (isFromUser: Boolean) -> Unit = {}
) {
  // The divider is emitted before the Row, not inside it, so it lands in whatever layout contains
  // this composable.
  if (showDivider) {
    Divider(
        modifier = Modifier.height(OB1Dimens.smallDivider),
        color = OB1Colors.divider)
  }
  Row(
      modifier = modifier.fillMaxWidth().defaultMinSize(minHeight = verticalPadding),
      verticalAlignment = Alignment.CenterVertically) {
        // A null or empty iconSrc skips both the icon and its leading spacer.
        action.iconSrc?.takeUnless { it.isEmpty() }?.let { iconSrc ->
          Spacer(Modifier.width(OB1Dimens.padding20))
          AsyncImage(
              iconSrc,
              contentDescription = action.iconAlt,
              modifier =
                  Modifier.width(OB1Dimens.size20).height(OB1Dimens.size20),
          )
        }

        OB1TextLink(
            modifier =
                Modifier.padding(
                    horizontal = OB1Dimens.padding20,
                    vertical = OB1Dimens.padding10,
                ),
            text = action.title,
            chevronDirection =
                if (action.actionType == ActionType.CTA_LINK) ChevronDirection.RIGHT
                else ChevronDirection.NONE,
            enabled = action.enabled.value,
            onClick = { action.onClickAction?.run { invoke(onClick) } }
        )
      }
}
