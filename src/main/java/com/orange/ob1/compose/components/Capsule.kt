/*
 * Composable samples that render OB1Capsule with fixed French titles, states and icons; the last
 * one also passes a styled AnnotatedString through customText instead of a title.
 */
package com.orange.ob1.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.withStyle
import com.orange.ob1.compose.components.enums.CapsuleState
import com.orange.ob1.compose.ui.theme.OB1Drawable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

@Composable
fun activeCapsule() {
    // Only state and title are set; icon and every other parameter keep OB1Capsule's defaults.
    OB1Capsule(
        state = CapsuleState.SUCCESS,
        title = "Activé",
    )
}

@Composable
fun disabledCapsule() {
    OB1Capsule(
        state = CapsuleState.DISABLED,
        title = "Succès",
        icon = OB1Drawable.iconAlert,
    )
}

@Composable
fun successCapsuleWithColoredText() {
    // Emits two capsules one after the other: this plain SUCCESS one, then the custom-text one
    // below.
    OB1Capsule(
        state = CapsuleState.SUCCESS,
        title = "Succès",
    )
    // Yields "The rose is red", with "rose" bold light gray and "red" italic red; the other spans
    // carry no SpanStyle of their own.
    val themeColorAnnotatedText = buildAnnotatedString {
        append("The ")
        withStyle(SpanStyle(fontWeight = FontWeight.Bold, color = Color.LightGray)) {
            append("rose")
        }
        append(" is ")
        withStyle(SpanStyle(fontStyle = FontStyle.Italic, color = Color.Red)) {
            append("red")
        }
    }
    // No state or title is passed. The text comes from customText, and the end icon from iconEnd.
    OB1Capsule(
        iconEnd = OB1Drawable.iconError,
        color = Color.Blue,
        customText = themeColorAnnotatedText,
    )
}
