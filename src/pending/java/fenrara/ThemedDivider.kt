/*
 * Draws an empty full-width Surface in the colour OB1Colors.material.d(), inset by the padding it
 * is given.
 */
package fenrara

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.orange.ob1.compose.ui.theme.OB1Colors

val ThemedDivider: @Composable (PaddingValues) -> Unit = {
    Surface(
        modifier = Modifier.padding(it).fillMaxWidth(),
        color = OB1Colors.material.d()
    ) {
    }
}
