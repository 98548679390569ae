package com.orange.ob1.compose.components

import androidx.compose.runtime.Composable

/**
 * The three list variants share text, descriptions and enable; only checked and showDivider change
 * between them.
 */
val radioButtonListUncheckedContent: @Composable () -> Unit = @Composable {
    invokeRadioButtonListUnchecked()
}
@Composable internal fun invokeRadioButtonListUnchecked() {
    OB1RadioButtonList(
        checked = false,
        showDivider = true,
        text = "Titre",
        optionalDescription = "Description",
        subDescription = "Sub Description",
        enable = true
    )
}
val radioButtonListCheckedContent: @Composable () -> Unit = @Composable {
    invokeRadioButtonListChecked()
}
@Composable internal fun invokeRadioButtonListChecked() {
    OB1RadioButtonList(
        checked = true,
        showDivider = true,
        text = "Titre",
        optionalDescription = "Description",
        subDescription = "Sub Description",
        enable = true
    )
}
val radioButtonListTitledContent: @Composable () -> Unit = @Composable {
    invokeRadioButtonListTitled()
}
/**
 * Only variant with showDivider = false, while checked stays true as in
 * invokeRadioButtonListChecked.
 */
@Composable internal fun invokeRadioButtonListTitled() {
    OB1RadioButtonList(
        checked = true,
        showDivider = false,
        text = "Titre",
        optionalDescription = "Description",
        subDescription = "Sub Description",
        enable = true
    )
}
