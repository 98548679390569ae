/*
 * Two internal composables wrap content in a top-start aligned Column whose background color comes
 * from a status value, with explicit color arguments taking precedence. BlockState maps a State to
 * a tinted status color, applies a dark-theme override and draws any shape the caller passes.
 * CapsuleBlockState maps a CapsuleState to a capsule color on a rounded shape. It also derives a
 * foreground color, which it hands to its content lambda so children can color their text or icons
 * to match.
 */
package com.orange.ob1.compose.components.internal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

import com.orange.ob1.compose.components.enums.CapsuleState
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.isDarkTheme


@Composable
internal fun BlockState(
    modifier: Modifier = Modifier,
    state: State,
    customColor: Color? = null,
    shape: Shape = RectangleShape,
    content: @Composable ColumnScope.() -> Unit
) {
    // Any State value not listed here gets the info tint, the same as INFO.
    val baseBackgroundColor = when (state) {
        State.WARNING -> OB1Colors.statusColors10.warning
        State.SUCCESS -> OB1Colors.statusColors10.success
        State.ERROR -> OB1Colors.statusColors10.error
        State.INFO -> OB1Colors.statusColors10.info
        State.CUSTOM_WARNING -> OB1Colors.customWarning
        else -> OB1Colors.statusColors10.info
    }

    // In dark theme every state except CUSTOM_WARNING falls back to the custom warning color
    val backgroundColor = if (isDarkTheme && state != State.CUSTOM_WARNING) {
        OB1Colors.customWarning
    } else {
        baseBackgroundColor
    }


    // customColor beats both the state and the theme. For example, ERROR in dark theme with no
    // customColor draws customWarning, while passing a customColor draws that color instead.
    Column(
        modifier = modifier.background(
            color = customColor ?: backgroundColor,
            shape = shape
        ),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        content = content
    )
}

@Composable
internal fun CapsuleBlockState(
    modifier: Modifier = Modifier,
    state: CapsuleState,
    customColor: Color? = null,
    background: Color? = null,
    content: @Composable (Color) -> Unit
) {

    // A non-null customColor replaces the state lookup entirely. The inner when has no else, so it
    // must name every CapsuleState, and a new enum value needs a branch here.
    val backgroundColor = when(customColor) {
        null ->
            when(state) {
                CapsuleState.SUCCESS -> OB1Colors.capsuleColors.success
                CapsuleState.ERROR -> OB1Colors.capsuleColors.error
                CapsuleState.WARNING -> OB1Colors.capsuleColors.warning
                CapsuleState.INFO_ON_LIGHT -> OB1Colors.capsuleColors.infoOnLight
                CapsuleState.INFO_ON_DARK -> OB1Colors.capsuleColors.infoOnDark
                CapsuleState.REMINDER_ON_LIGHT -> OB1Colors.capsuleColors.reminderOnLight
                CapsuleState.REMINDER_ON_GRAY2 -> OB1Colors.capsuleColors.reminderOnGray2
                CapsuleState.REMINDER_ON_GRAY1 -> OB1Colors.capsuleColors.reminderOnGray1
                CapsuleState.REMINDER_ON_DARK -> OB1Colors.capsuleColors.reminderOnDark
                CapsuleState.DISABLED_ON_LIGHT -> OB1Colors.capsuleColors.disableOnLight
                CapsuleState.DISABLED_ON_DARK -> OB1Colors.capsuleColors.disableOnDark
                // DISABLED takes the theme's default disabled color rather than capsuleColors.
                CapsuleState.DISABLED -> OB1Colors.defaultDisabled
            }
        else -> customColor
    }

    // Despite its name, the background parameter sets the content color, not the fill. With it
    // null, ERROR resolves to onDarkBackground and SUCCESS to the default text color.
    val contentColor = when(background) {
        null ->
            when(state) {
                CapsuleState.ERROR,
                CapsuleState.INFO_ON_DARK,
                CapsuleState.REMINDER_ON_GRAY1,
                CapsuleState.REMINDER_ON_DARK -> OB1Colors.onDarkBackground
                CapsuleState.DISABLED_ON_LIGHT,
                CapsuleState.DISABLED_ON_DARK -> OB1Colors.background
                else -> OB1Colors.textColors.default
            }
        else -> background
    }

    // The Int argument to RoundedCornerShape is a percentage of the shape's smaller side, not a dp
    // value.
    Column(
        modifier = modifier.background(
            color = backgroundColor,
            shape = RoundedCornerShape(60)
        ),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        content = { content(contentColor) }
    )
}
