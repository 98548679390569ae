package com.orange.ob1.compose.components

import androidx.compose.ui.graphics.Color

/**
 * Represents the colors used by a [Switch] in different states.
 *
 * @param enableCheckedBackground The enable background color when the switch is in the checked state.
 * @param enableUncheckedBackground The enable background color when the switch is in unchecked state.
 * @param disabledCheckedBackground The disabled background color when the switch is in the checked state.
 * @param disabledUncheckedBackground The disabled background color when the switch is in unchecked state.
 * @param enableCheckedText The enable text color when the switch is in the checked state.
 * @param enableUncheckedText The enable text color when the switch is in unchecked state.
 * @param disabledCheckedText The disabled text color when the switch is in the checked state.
 * @param disabledUncheckedText The disabled text color when the switch is in unchecked state.
 * @param enableNotch The enable notch color when the switch is in the checked state.
 * @param disableNotch The disabled notch color when the switch is in unchecked state.
 */
class SwitchColors(
    val enableCheckedBackground: Color,
    val enableUncheckedBackground: Color,
    val disabledCheckedBackground: Color,
    val disabledUncheckedBackground: Color,
    val enableCheckedText: Color,
    val enableUncheckedText: Color,
    val disabledCheckedText: Color,
    val disabledUncheckedText: Color,
    val enableNotch: Color,
    val disableNotch: Color,
)
