package com.orange.ob1.compose.components

import androidx.compose.runtime.Composable

/**
 * Both checkedLabel and uncheckedLabel are set, so the label shown follows checked. The unlabeled previews
 * omit both.
 */
@Composable
private fun previewLabeledSwitch() {
    OB1Switch(
        checked = false,
        checkedLabel = "On",
        uncheckedLabel = "Off",
    )
}

@Composable
private fun previewUnlabeledSwitch() {
    OB1Switch(
        checked = false,
    )
}

/**
 * The Alt variants repeat their counterparts with enabled = false, so every checked and labeled
 * state also renders disabled.
 */
@Composable
private fun previewLabeledSwitchAlt() {
    OB1Switch(
        checked = false,
        enabled = false,
        checkedLabel = "On",
        uncheckedLabel = "Off",
    )
}

@Composable
private fun previewCheckedLabeledSwitch() {
    OB1Switch(
        checked = true,
        checkedLabel = "On",
        uncheckedLabel = "Off",
    )
}

@Composable
private fun previewCheckedLabeledSwitchAlt() {
    OB1Switch(
        checked = true,

        enabled = false,
        checkedLabel = "On",
        uncheckedLabel = "Off",
    )
}

@Composable
private fun previewCheckedUnlabeledSwitch() {
    OB1Switch(
        checked = true,
    )
}

@Composable
private fun previewUnlabeledSwitchAlt() {
    OB1Switch(
        checked = false,
        enabled = false,
    )
}

@Composable
private fun previewCheckedUnlabeledSwitchAlt() {
    OB1Switch(
        checked = true,
        enabled = false,
    )
}
