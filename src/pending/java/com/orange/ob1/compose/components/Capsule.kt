package com.orange.ob1.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.withStyle
import com.orange.ob1.compose.components.enums.CapsuleState
import com.orange.ob1.compose.ui.theme.OB1Drawable
import e3.e0_2
import w1.x0_2

@Composable
fun activeCapsule() {
    OB1Capsule(
        capsuleState = CapsuleState.SUCCESS,
        label = "Activé",
    )
}

@Composable
fun disabledCapsule() {
    OB1Capsule(
        capsuleState = CapsuleState.DISABLED,
        label = "Succès",
        leftDrawableId = OB1Drawable.iconAlert,
    )
}

@Composable
fun successCapsuleWithColoredText() {
    // isEnabled = false is passed while the state stays SUCCESS, so the two are set independently.
    OB1Capsule(
        capsuleState = CapsuleState.SUCCESS,
        label = "Succès",
        isEnabled = false,
    )
    // Only "rose" and "red" get spans. The appended text around them carries no span of its own.
    val themeColorAnnotatedText = buildAnnotatedString {
        append("The ")
        withStyle(SpanStyle(fontWeight = e0_2.h, color = x0_2.d)) {
            append("rose")
        }
        append(" is ")
        withStyle(SpanStyle(fontStyle = FontStyle.Italic, color = x0_2.e)) {
            append("red")
        }
    }
    // No capsuleState or label is passed. The text comes from annotatedTextContent, and the right
    // icon comes from rightIconUsed plus rightDrawableId.
    OB1Capsule(
        rightIconUsed = true,
        rightDrawableId = OB1Drawable.iconError,
        textColorHexa = x0_2.f,
        annotatedTextContent = themeColorAnnotatedText,
    )
}
