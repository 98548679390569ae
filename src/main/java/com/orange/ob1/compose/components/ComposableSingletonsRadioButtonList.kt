package com.orange.ob1.compose.components

import androidx.compose.runtime.Composable

/**
 * The three list variants share title, labels and enabled; only checked and bordered change
 * between them.
 */
val radioButtonListUncheckedContent: @Composable () -> Unit = @Composable {
    invokeRadioButtonListUnchecked()
}
@Composable internal fun invokeRadioButtonListUnchecked() {
    OB1RadioButtonList(
        checked = false,
        bordered = true,
        title = "Titre",
        label = "Description",
        boldLabel = "Sub Description",
        enabled = true
    )
}
val radioButtonListCheckedContent: @Composable () -> Unit = @Composable {
    invokeRadioButtonListChecked()
}
@Composable internal fun invokeRadioButtonListChecked() {
    OB1RadioButtonList(
        checked = true,
        bordered = true,
        title = "Titre",
        label = "Description",
        boldLabel = "Sub Description",
        enabled = true
    )
}
val radioButtonListTitledContent: @Composable () -> Unit = @Composable {
    invokeRadioButtonListTitled()
}
/**
 * Only variant with bordered = false, while checked stays true as in
 * invokeRadioButtonListChecked.
 */
@Composable internal fun invokeRadioButtonListTitled() {
    OB1RadioButtonList(
        checked = true,
        bordered = false,
        title = "Titre",
        label = "Description",
        boldLabel = "Sub Description",
        enabled = true
    )
}
