package com.orange.ob1.compose.components

import androidx.compose.runtime.Composable
import com.orange.ob1.compose.ui.theme.OB1Colors

/**
 * Default contains [com.orange.ob1.compose.components.Switch] composable default properties.
 */
object SwitchDefaults {

    /**
     * Provides default [SwitchColors] for a [com.orange.ob1.compose.components.Switch]
     */
    @Composable
    fun defaultColors(): SwitchColors =
        SwitchColors(
            OB1Colors.green,
            OB1Colors.switchColors.background,
            OB1Colors.switchColors.background,
            OB1Colors.switchColors.background,
            OB1Colors.switchColors.textChecked,
            OB1Colors.switchColors.textUncheckedEnable,
            OB1Colors.switchColors.textDisable,
            OB1Colors.switchColors.textDisable,
            OB1Colors.switchColors.notchEnable,
            OB1Colors.switchColors.notchDisable,
        )
}
