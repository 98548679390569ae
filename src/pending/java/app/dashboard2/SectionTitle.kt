package app.dashboard2

import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.orange.ob1.compose.components.OB1SubTitleBarLabel

/**
 * Subtitle typo design for dashboard section
 */
@Composable
fun SectionTitle(modifier: Modifier?, sectionTitle: String) {
    // A null modifier falls back to the plain Modifier before the layout calls wrap it.
    OB1SubTitleBarLabel(
        f_2.t(f_2.e(modifier ?: Modifier, 1.0f), 2),
        sectionTitle,
    )
}
