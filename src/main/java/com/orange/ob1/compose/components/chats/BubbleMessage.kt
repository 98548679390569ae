/*
 * Draws a chat bubble whose corner rounding depends on its place in a run of messages and on
 * whether the user sent it. Each OB1BubbleMessage overload calls BubbleMessage with an
 * AnnotatedString, a plain String or custom composable content. BubbleMessage builds a
 * RoundedCornerShape and picks a user or bot colour. It then either paints them behind the content
 * in a Row or hands them to BubbleMessageTitle.
 */
package com.orange.ob1.compose.components.chats

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult

/**
 * FIRST squares a bottom corner, LAST a top corner and BETWEEN both. For example, a bot bubble at
 * FIRST gets bigRadius on topStart, topEnd and bottomEnd and empty on bottomStart, while a user
 * bubble at FIRST loses bottomEnd instead. UNSPECIFY, or any value not tested, keeps all four
 * corners at bigRadius.
 */
@Composable
fun BubbleMessage(
    modifier: Modifier = Modifier,
    title: Any? = null,
    actions: Map<String, InlineTextContent> = emptyMap(),
    onClick: (TextLayoutResult) -> Unit = {},
    position: BubbleMessagePosition = BubbleMessagePosition.UNSPECIFY,
    isUser: Boolean = false,
    content: @Composable (() -> Unit)? = null
) {
    // Inside a group, the corners on the sender's side that touch a neighbouring bubble are squared off.
    val topStart: Dp = if (position == BubbleMessagePosition.LAST || position == BubbleMessagePosition.BETWEEN) {
        if (isUser) OB1Dimens.bigRadius else OB1Dimens.empty
    } else {
        OB1Dimens.bigRadius
    }
    val topEnd: Dp = if (position == BubbleMessagePosition.LAST || position == BubbleMessagePosition.BETWEEN) {
        if (isUser) OB1Dimens.empty else OB1Dimens.bigRadius
    } else {
        OB1Dimens.bigRadius
    }
    val bottomStart: Dp = if (position == BubbleMessagePosition.FIRST || position == BubbleMessagePosition.BETWEEN) {
        if (isUser) OB1Dimens.bigRadius else OB1Dimens.empty
    } else {
        OB1Dimens.bigRadius
    }
    val bottomEnd: Dp = if (position == BubbleMessagePosition.FIRST || position == BubbleMessagePosition.BETWEEN) {
        if (isUser) OB1Dimens.empty else OB1Dimens.bigRadius
    } else {
        OB1Dimens.bigRadius
    }

    val shape = RoundedCornerShape(
        topStart = topStart,
        topEnd = topEnd,
        bottomStart = bottomStart,
        bottomEnd = bottomEnd
    )

    // Content wins over title: when content is non-null, title, actions and onClick are ignored.
    // When both are null, the Column draws nothing.
    Column {
        if (content != null) {
            val color = if (isUser) OB1Colors.botColors.userMessage else OB1Colors.botColors.botMessage
            // The caller's modifier comes before background in the chain, so any padding or size
            // it sets lies outside the coloured shape.
            Row(
                modifier = modifier.background(color, shape)
            ) {
                content()
            }
        } else if (title != null) {
            val color = if (isUser) OB1Colors.botColors.userMessage else OB1Colors.botColors.botMessage
            // The title is passed on as Any? unchanged, so BubbleMessageTitle may receive a String
            // or an AnnotatedString.
            BubbleMessageTitle(
                modifier = modifier,
                title = title,
                shape = shape,
                color = color,
                isUser = isUser,
                onClick = onClick,
                styles = actions
            )
        }
    }
}

@Composable
fun OB1BubbleMessage(
    modifier: Modifier = Modifier,
    message: AnnotatedString,
    onClick: (TextLayoutResult) -> Unit = {},
    actions: Map<String, InlineTextContent> = emptyMap(),
    position: BubbleMessagePosition = BubbleMessagePosition.UNSPECIFY,
    isUser: Boolean = false
) {
    // This overload forwards actions and onClick, so inline content and tap positions reach the
    // title.
    BubbleMessage(
        modifier = modifier,
        title = message,
        actions = actions,
        onClick = onClick,
        position = position,
        isUser = isUser,
        content = null
    )
}

@Composable
fun OB1BubbleMessage(
    modifier: Modifier = Modifier,
    title: String? = null,
    position: BubbleMessagePosition = BubbleMessagePosition.UNSPECIFY,
    isUser: Boolean = false
) {
    // Actions and onClick fall back to BubbleMessage's defaults: an empty map and a no-op handler.
    BubbleMessage(
        modifier = modifier,
        title = title,
        position = position,
        isUser = isUser,
        content = null
    )
}

@Composable
fun OB1BubbleMessage(
    modifier: Modifier = Modifier,
    position: BubbleMessagePosition = BubbleMessagePosition.UNSPECIFY,
    isUser: Boolean = false,
    content: @Composable (() -> Unit)? = null
) {
    // Title is forced to null, so a null content leaves the bubble empty.
    BubbleMessage(
        modifier = modifier,
        title = null,
        position = position,
        isUser = isUser,
        content = content
    )
}
