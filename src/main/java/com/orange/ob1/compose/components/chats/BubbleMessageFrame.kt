/*
 * Draws a full-width column whose outline is rounded according to a RoundedFrame value, and places
 * the caller's content inside it. The chosen shape is used twice: once to clip the content and
 * once to draw the border, so both follow the same corners.
 */
package com.orange.ob1.compose.components.chats

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens

@Composable
fun BubbleMessageFrame(
    modifier: Modifier = Modifier,
    frame: RoundedFrame = RoundedFrame.FULL,
    content: @Composable ColumnScope.() -> Unit
) {
    // Each case picks which corners get bigRadius and which get the empty dimension. For example,
    // RIGHT rounds only topEnd and bottomEnd, while NONE leaves all four corners square.
    val borderRadius = when (frame) {
        RoundedFrame.FULL -> RoundedCornerShape(
            topStart = OB1Dimens.bigRadius,
            topEnd = OB1Dimens.bigRadius,
            bottomStart = OB1Dimens.bigRadius,
            bottomEnd = OB1Dimens.bigRadius
        )
        RoundedFrame.RIGHT -> RoundedCornerShape(
            topStart = OB1Dimens.empty,
            topEnd = OB1Dimens.bigRadius,
            bottomStart = OB1Dimens.empty,
            bottomEnd = OB1Dimens.bigRadius
        )
        RoundedFrame.LEFT -> RoundedCornerShape(
            topStart = OB1Dimens.bigRadius,
            topEnd = OB1Dimens.empty,
            bottomStart = OB1Dimens.bigRadius,
            bottomEnd = OB1Dimens.empty
        )
        RoundedFrame.NONE -> RoundedCornerShape(
            topStart = OB1Dimens.empty,
            topEnd = OB1Dimens.empty,
            bottomStart = OB1Dimens.empty,
            bottomEnd = OB1Dimens.empty
        )
    }
    // Clipping comes before the border so the content is cut to the rounded shape. The border is
    // then drawn over that same outline.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(borderRadius)
            .border(
                OB1Dimens.borderSmall,
                OB1Colors.defaultBorderColor,
                borderRadius
            )
    ) {
        // Content runs in ColumnScope, so its children stack vertically inside the clipped frame.
        content()
    }
}
