/*
 * Shows a full-screen, centred circular progress indicator in the brand primary colour, with no
 * text and no state of its own.
 */
package com.orange.care.djingo.components.defaultscreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.orange.ob1.compose.ui.theme.OB1Colors

@Composable
fun LoadingScreen() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // No progress value is passed, so the indicator is indeterminate.
        CircularProgressIndicator(color = OB1Colors.brand.primary)
    }
}
