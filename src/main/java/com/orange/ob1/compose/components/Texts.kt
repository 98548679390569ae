package com.orange.ob1.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Typo

/**
 * The design system's text labels: each one draws its text in one style of [OB1Typo], in the
 * theme's default text color unless [color] is given.
 */
@Composable
private fun OB1Label(
    style: TextStyle,
    modifier: Modifier,
    text: AnnotatedString,
    color: Color,
    textAlign: TextAlign?,
    maxLines: Int,
    overflow: TextOverflow,
) {
    Text(
        text = text,
        modifier = modifier,
        color = if (color == Color.Unspecified) OB1Colors.textColors.default else color,
        textAlign = textAlign,
        maxLines = maxLines,
        overflow = overflow,
        style = style,
    )
}

@Composable
fun OB1TitleLabel(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    OB1Label(OB1Typo.h5, modifier, AnnotatedString(text), color, textAlign, maxLines, overflow)

@Composable
fun OB1PriceCompactLabel(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified, textAlign: TextAlign? = null) =
    OB1Label(OB1Typo.ob1PriceCompact, modifier, AnnotatedString(text), color, textAlign, Int.MAX_VALUE, TextOverflow.Clip)

@Composable
fun OB1SubTitleBarBigLabel(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    OB1Label(OB1Typo.ob1SubtitleBarBig, modifier, AnnotatedString(text), color, textAlign, maxLines, overflow)

@Composable
fun OB1SubTitleBarBigLabel(modifier: Modifier = Modifier, text: AnnotatedString, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    OB1Label(OB1Typo.ob1SubtitleBarBig, modifier, text, color, textAlign, maxLines, overflow)

/**
 * Big subtitle in the brand's signature text color.
 */
@Composable
fun OB1SubtitleBarBigLabelSignature(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified, textAlign: TextAlign? = null) =
    OB1Label(OB1Typo.ob1SubtitleBarBig, modifier, AnnotatedString(text), if (color == Color.Unspecified) OB1Colors.textColors.signature else color, textAlign, Int.MAX_VALUE, TextOverflow.Clip)

@Composable
fun OB1SubTitleBarLabel(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    OB1Label(OB1Typo.ob1SubtitleBar, modifier, AnnotatedString(text), color, textAlign, maxLines, overflow)

@Composable
fun OB1SubTitleBarLabel(modifier: Modifier = Modifier, annotatedString: AnnotatedString, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    OB1Label(OB1Typo.ob1SubtitleBar, modifier, annotatedString, color, textAlign, maxLines, overflow)

@Composable
fun OB1SubTitleBarSmallLabel(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    OB1Label(OB1Typo.ob1SubtitleBarSmall, modifier, AnnotatedString(text), color, textAlign, maxLines, overflow)

@Composable
fun OB1OBodyBigBoldLabel(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    OB1Label(OB1Typo.ob1BodyBigBold, modifier, AnnotatedString(text), color, textAlign, maxLines, overflow)

@Composable
fun OB1OBodyBigLabel(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    OB1Label(OB1Typo.ob1BodyBig, modifier, AnnotatedString(text), color, textAlign, maxLines, overflow)

@Composable
fun OB1OBodyBigLabel(modifier: Modifier = Modifier, text: AnnotatedString, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    OB1Label(OB1Typo.ob1BodyBig, modifier, text, color, textAlign, maxLines, overflow)

@Composable
fun OB1OBodyBoldLabel(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    OB1Label(OB1Typo.ob1BodyBold, modifier, AnnotatedString(text), color, textAlign, maxLines, overflow)

@Composable
fun OB1OBodyBoldLabel(modifier: Modifier = Modifier, annotatedString: AnnotatedString, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    OB1Label(OB1Typo.ob1BodyBold, modifier, annotatedString, color, textAlign, maxLines, overflow)

@Composable
fun OB1OBodyLabel(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    OB1Label(OB1Typo.ob1Body, modifier, AnnotatedString(text), color, textAlign, maxLines, overflow)

@Composable
fun OB1OBodyLabel(modifier: Modifier = Modifier, text: AnnotatedString, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    OB1Label(OB1Typo.ob1Body, modifier, text, color, textAlign, maxLines, overflow)

/**
 * A chat message: [chatMessage] with its inline contents ([styles], by id), handing its layout to
 * [onClick] so the caller can find the link under a tap.
 */
@Composable
fun OB1OBodyLabel(modifier: Modifier = Modifier, chatMessage: AnnotatedString, textColor: Color = Color.Unspecified, onClick: (TextLayoutResult) -> Unit = {}, styles: Map<String, InlineTextContent> = emptyMap()) =
    Text(
        text = chatMessage,
        modifier = modifier,
        color = if (textColor == Color.Unspecified) OB1Colors.textColors.default else textColor,
        style = OB1Typo.ob1Body,
        inlineContent = styles,
        onTextLayout = onClick,
    )

@Composable
fun OB1OBodySmallLabel(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    OB1Label(OB1Typo.ob1BodySmall, modifier, AnnotatedString(text), color, textAlign, maxLines, overflow)

@Composable
fun OB1OBodySmallLabel(modifier: Modifier = Modifier, text: AnnotatedString, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    OB1Label(OB1Typo.ob1BodySmall, modifier, text, color, textAlign, maxLines, overflow)

@Composable
fun OB1OBodySmallBoldLabel(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    OB1Label(OB1Typo.ob1BodySmallBold, modifier, AnnotatedString(text), color, textAlign, maxLines, overflow)

@Composable
fun OB1OBodySmallBoldLabel(modifier: Modifier = Modifier, annotatedString: AnnotatedString, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    OB1Label(OB1Typo.ob1BodySmallBold, modifier, annotatedString, color, textAlign, maxLines, overflow)

@Composable
fun OB1ButtonLabel(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified, textAlign: TextAlign? = null, contentDescription: String? = null) =
    // The label sits in an OB1 (material3) button: by default it takes the button's content color for its state.
    OB1Label(OB1Typo.buttonLabel, contentDescription?.let { modifier.contentDescription(it) } ?: modifier, AnnotatedString(text), if (color == Color.Unspecified) androidx.compose.material3.LocalContentColor.current else color, textAlign, Int.MAX_VALUE, TextOverflow.Clip)

/**
 * A clickable link: the text in the brand color (or [color]), underlined when [underline], bold
 * when [bold], followed by a chevron when [chevronDirection] is given. When not [enabled] it takes
 * the disabled color and ignores clicks.
 */
@Composable
fun OB1TextLink(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.Unspecified,
    chevronDirection: ChevronDirection? = null,
    underline: Boolean = false,
    inverse: Boolean = false,
    bold: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    val linkColor = when {
        !enabled -> OB1Colors.defaultDisabled
        color != Color.Unspecified -> color
        inverse -> OB1Colors.onPrimary
        else -> OB1Colors.brand.primary
    }
    val style = (if (bold) OB1Typo.actionBold else OB1Typo.actionDefault)
        .copy(textDecoration = if (underline) TextDecoration.Underline else null)
    Row(
        modifier = modifier.clickable(enabled = enabled, role = Role.Button, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = text, color = linkColor, style = style)
        if (chevronDirection != null && chevronDirection != ChevronDirection.NONE) {
            OB1Chevron(
                modifier = Modifier.padding(start = OB1Dimens.padding4),
                direction = chevronDirection,
                tint = linkColor,
            )
        }
    }
}
