/*
 * Holds four preset radio buttons, each a top-level composable lambda that only calls an internal
 * function drawing OB1RadioButton with a fixed selected value, so the alt and plain presets differ
 * in name alone.
 */
package com.orange.ob1.compose.components

import androidx.compose.runtime.Composable

val uncheckedRadioButtonContent: @Composable () -> Unit = @Composable {
    invokeUncheckedRadioButton()
}
@Composable internal fun invokeUncheckedRadioButton() {
    OB1RadioButton(
        selected = false
    )
}
val checkedRadioButtonContent: @Composable () -> Unit = @Composable {
    invokeCheckedRadioButton()
}
@Composable internal fun invokeCheckedRadioButton() {
    OB1RadioButton(
        selected = true
    )
}

/**
 * Same selected value as invokeCheckedRadioButton; only the name differs.
 */
val checkedRadioButtonAltContent: @Composable () -> Unit = @Composable {
    invokeCheckedRadioButtonAlt()
}
@Composable internal fun invokeCheckedRadioButtonAlt() {
    OB1RadioButton(
        selected = true
    )
}
/**
 * Same selected value as invokeUncheckedRadioButton; only the name differs.
 */
val uncheckedRadioButtonAltContent: @Composable () -> Unit = @Composable {
    invokeUncheckedRadioButtonAlt()
}
@Composable internal fun invokeUncheckedRadioButtonAlt() {
    OB1RadioButton(
        selected = false
    )
}
