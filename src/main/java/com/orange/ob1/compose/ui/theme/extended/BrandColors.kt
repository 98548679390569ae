/*
 * Holds primary, secondary and tertiary brand colors, each with a background color that defaults
 * to that same color.
 */
package com.orange.ob1.compose.ui.theme.extended

import androidx.compose.ui.graphics.Color

data class BrandColors(
    @get:JvmName("getPrimary") val primary: Color,
    val secondary: Color,
    val tertiary: Color,
    val primaryBackground: Color = primary,
    val secondaryBackground: Color = secondary,
    val tertiaryBackground: Color = tertiary,
)
