package com.orange.ob1.compose.ui.theme.extended

import androidx.compose.ui.graphics.Color

/**
 * Contains colors to be used on switch object
 */
data class SwitchColors(
    val notchEnable: Color,
    val notchDisable: Color,
    val background: Color,
    val textDisable: Color,
    val textChecked: Color,
    val textUncheckedEnable: Color,
)
