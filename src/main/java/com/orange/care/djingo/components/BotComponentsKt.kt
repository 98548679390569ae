/*
 * Holds a composable lambda that only draws a TypingIndicator.
 */
package com.orange.care.djingo.components

import androidx.compose.runtime.Composable

internal val botTypingContent: @Composable () -> Unit = {
    TypingIndicator()
}
