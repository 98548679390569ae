/*
 * Holds six Compose colors for user and bot messages and the burger menu; any not passed stays
 * Color.Unspecified.
 */
package com.orange.ob1.compose.ui.theme.extended

import androidx.compose.ui.graphics.Color

data class BotColors(
    val userMessage: Color = Color.Unspecified,
    val userMessageText: Color = Color.Unspecified,
    val botMessage: Color = Color.Unspecified,
    val botMessageText: Color = Color.Unspecified,
    val burgerMenuBackground: Color = Color.Unspecified,
    val onBurgerMenuBackground: Color = Color.Unspecified,
)
