package com.orange.ob1.compose.ui.theme.extended

import androidx.compose.ui.graphics.Color

/**
 * Contains colors to be used on text
 */
data class TextColors(
    @get:JvmName("getDefault") val default: Color,
    val description: Color,
    val descriptionDisable: Color,
    val secondDescription: Color,
    val selectionBack: Color,
    val signature: Color,
)
