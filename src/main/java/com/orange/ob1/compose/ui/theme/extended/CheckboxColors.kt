/*
 * Holds the eight colors a checkbox needs, split by enabled or disabled state and, for
 * backgrounds, also by checked state.
 */
package com.orange.ob1.compose.ui.theme.extended

import androidx.compose.ui.graphics.Color

data class CheckboxColors(
    val contentEnable: Color,
    val contentDisable: Color,
    val backgroundEnable: Color,
    val backgroundEnableChecked: Color,
    val backgroundDisable: Color,
    val backgroundDisableChecked: Color,
    val tintMarkEnable: Color,
    val tintMarkDisable: Color,
)
