package com.orange.ob1.compose.components

import androidx.compose.runtime.Composable

val stepOneContent: @Composable () -> Unit = @Composable {
    invokeStepOne()
}
@Composable internal fun invokeStepOne() {
    OB1Step(
        value = "1"
    )
}
val stepHundredContent: @Composable () -> Unit = @Composable {
    invokeStepHundred()
}
@Composable internal fun invokeStepHundred() {
    // value is a String, so "100" is passed as three characters of text.
    OB1Step(
        value = "100"
    )
}
val stepOneAltContent: @Composable () -> Unit = @Composable {
    invokeStepOneAlt()
}
@Composable internal fun invokeStepOneAlt() {
    // Same value as invokeStepOne; only the name differs.
    OB1Step(
        value = "1"
    )
}
val stepOneCheckedContent: @Composable () -> Unit = @Composable {
    invokeStepOneChecked()
}
@Composable internal fun invokeStepOneChecked() {
    // The only step variant that passes checked.
    OB1Step(
        value = "1",
        checked = true
    )
}
