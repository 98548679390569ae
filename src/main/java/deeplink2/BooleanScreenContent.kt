package deeplink2

import androidx.compose.runtime.Composable
import app.theme.AppTheme

/**
 * Wraps the shared screen content in AppTheme; only the boolean passed to AppTheme varies between
 * instances.
 */
class BooleanScreenContent(@JvmField val visible: Boolean) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // Every instance passes the same ScreenContentHolder.content, so only visible differs.
        AppTheme(visible, content = ScreenContentHolder.content)
    }
}
