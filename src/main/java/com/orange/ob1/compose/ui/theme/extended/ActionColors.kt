package com.orange.ob1.compose.ui.theme.extended

import androidx.compose.ui.graphics.Color

/**
 * Colors of action components (chips, action buttons): content, container and border for each state.
 */
data class ActionColors(
    val main: Color,
    val container: Color,
    val border: Color,
    val pressedMain: Color,
    val pressedContainer: Color,
    val pressedBorder: Color,
    val selectedMain: Color,
    val selectedContainer: Color,
    val selectedBorder: Color,
    val selectedLabel: Color,
    val selectedPressedMain: Color,
    val selectedPressedContainer: Color,
    val selectedPressedBorder: Color,
    val disabledMain: Color,
    val disabledContainer: Color,
    val disabledBorder: Color,
)
