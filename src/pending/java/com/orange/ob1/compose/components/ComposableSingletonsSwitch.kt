package com.orange.ob1.compose.components

import androidx.compose.runtime.Composable

/**
 * Both labelOn and labelOff are set, so the label shown follows isChecked. The unlabeled previews
 * omit both.
 */
@Composable
private fun previewLabeledSwitch() {
    OB1Switch(
        isChecked = false,
        labelOn = "On",
        labelOff = "Off",
    )
}

@Composable
private fun previewUnlabeledSwitch() {
    OB1Switch(
        isChecked = false,
    )
}

/**
 * The Alt variants repeat their counterparts with isEnabled = false, so every checked and labeled
 * state also renders disabled.
 */
@Composable
private fun previewLabeledSwitchAlt() {
    OB1Switch(
        isChecked = false,
        isEnabled = false,
        labelOn = "On",
        labelOff = "Off",
    )
}

@Composable
private fun previewCheckedLabeledSwitch() {
    OB1Switch(
        isChecked = true,
        labelOn = "On",
        labelOff = "Off",
    )
}

@Composable
private fun previewCheckedLabeledSwitchAlt() {
    OB1Switch(
        isChecked = true,

        isEnabled = false,
        labelOn = "On",
        labelOff = "Off",
    )
}

@Composable
private fun previewCheckedUnlabeledSwitch() {
    OB1Switch(
        isChecked = true,
    )
}

@Composable
private fun previewUnlabeledSwitchAlt() {
    OB1Switch(
        isChecked = false,
        isEnabled = false,
    )
}

@Composable
private fun previewCheckedUnlabeledSwitchAlt() {
    OB1Switch(
        isChecked = true,
        isEnabled = false,
    )
}
