package com.orange.ob1.compose.ui.theme.extended

import androidx.compose.ui.graphics.Color

/**
 * Contains colors to be used on status item
 */
data class StatusColors(
    val success: Color,
    val info: Color,
    val warning: Color,
    val error: Color,
)
