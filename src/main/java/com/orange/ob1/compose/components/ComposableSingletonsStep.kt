package com.orange.ob1.compose.components

import androidx.compose.runtime.Composable

val stepOneContent: @Composable () -> Unit = @Composable {
    invokeStepOne()
}
@Composable internal fun invokeStepOne() {
    OB1Step(
        step = "1"
    )
}
val stepHundredContent: @Composable () -> Unit = @Composable {
    invokeStepHundred()
}
@Composable internal fun invokeStepHundred() {
    // step is a String, so "100" is passed as three characters of text.
    OB1Step(
        step = "100"
    )
}
val stepOneAltContent: @Composable () -> Unit = @Composable {
    invokeStepOneAlt()
}
@Composable internal fun invokeStepOneAlt() {
    // Same step as invokeStepOne; only the name differs.
    OB1Step(
        step = "1"
    )
}
val stepOneCheckedContent: @Composable () -> Unit = @Composable {
    invokeStepOneChecked()
}
@Composable internal fun invokeStepOneChecked() {
    OB1Step(
        step = "1"
    )
}
