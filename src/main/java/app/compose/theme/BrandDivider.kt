/*
 * Provides a composable that fills its parent and shows an indeterminate spinner, usable as a
 * full-area loading placeholder.
 */
package app.compose.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.orange.ob1.compose.ui.theme.OB1Colors

// Centered progress indicator in the brand's primary colour.
@Composable
fun BrandDivider() {
    // fillMaxSize lets Alignment.Center place the indicator in the middle of the parent.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = OB1Colors.brand.primary)
    }
}
