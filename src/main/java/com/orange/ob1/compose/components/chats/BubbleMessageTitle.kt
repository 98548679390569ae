/*
 * Draws one chat bubble: a column painted with the given color and shape and padded by fixed theme
 * dimensions, holding a single body label. The title's runtime type picks the label variant.
 * isUser switches the text color between the user and bot message colors, independently of the
 * background color passed in.
 */
package com.orange.ob1.compose.components.chats


import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult

import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens

/**
 * Only an AnnotatedString title uses onClick and styles; with a String title both are silently
 * ignored.
 */
@Composable
fun BubbleMessageTitle(
    modifier: Modifier = Modifier,
    title: Any,
    shape: Shape = RectangleShape,
    color: Color = OB1Colors.botColors.botMessage,
    isUser: Boolean = false,
    onClick: (TextLayoutResult) -> Unit = {},
    styles: Map<String, InlineTextContent> = emptyMap(),
) {
    // The bubble background and padding apply to the column; the caller's modifier goes to the label
    Column(
        modifier = Modifier
            .background(color, shape)
            .padding(OB1Dimens.padding20, OB1Dimens.padding10),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Because title is typed Any, the type check happens during composition: an Int or any
        // other non-text value throws IllegalArgumentException instead of drawing anything.
        when (title) {
            is String -> OB1OBodyLabel(
                modifier = modifier,
                text = title,
                color = if (isUser) OB1Colors.botColors.userMessageText else OB1Colors.botColors.botMessageText,
            )

            is AnnotatedString -> OB1OBodyLabel(
                modifier = modifier,
                chatMessage = title,
                textColor = if (isUser) OB1Colors.botColors.userMessageText else OB1Colors.botColors.botMessageText,
                onClick = onClick,
                styles = styles,
            )

            else -> throw IllegalArgumentException("Le paramètre message doit être de type String ou AnnotatedString")
        }
    }
}
