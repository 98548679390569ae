/*
 * Composable that draws a section subtitle across the full width, with its height fitted to the
 * text; a null modifier falls back to the plain Modifier.
 */
package app.dashboard2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.orange.ob1.compose.components.OB1SubTitleBarLabel

/**
 * Subtitle typo design for dashboard section
 */
@Composable
fun SectionTitle(modifier: Modifier?, sectionTitle: String) {
    OB1SubTitleBarLabel(
        (modifier ?: Modifier).fillMaxWidth(1.0f).wrapContentHeight(),
        sectionTitle,
    )
}
