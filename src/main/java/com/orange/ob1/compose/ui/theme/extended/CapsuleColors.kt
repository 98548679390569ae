/*
 * Holds eleven required Compose colors for capsules: success, error and warning, plus info,
 * reminder and disable variants suffixed OnLight, OnGray1, OnGray2 or OnDark.
 */
package com.orange.ob1.compose.ui.theme.extended

import androidx.compose.ui.graphics.Color

data class CapsuleColors(
    val success: Color,
    val error: Color,
    val warning: Color,
    val infoOnLight: Color,
    val infoOnDark: Color,
    val reminderOnLight: Color,
    val reminderOnGray2: Color,
    val reminderOnGray1: Color,
    val reminderOnDark: Color,
    val disableOnLight: Color,
    val disableOnDark: Color,
)
