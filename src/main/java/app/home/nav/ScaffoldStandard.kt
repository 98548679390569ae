package app.home.nav

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import app.theme.AppTheme
import com.orange.ob1.compose.ui.theme.OB1Colors

/**
 * The app theme (dark or not) around a scaffold on the screen background; the content ignores the
 * scaffold's padding.
 */
@Composable
fun ScaffoldStandard(isDarkTheme: Boolean, content: @Composable () -> Unit) {
    AppTheme(isDarkTheme) {
        Scaffold(backgroundColor = OB1Colors.screenBackground) { content() }
    }
}
