package app.ui7

import androidx.compose.runtime.Composable
import app.theme.AppTheme

/**
 * The appointment screen in AppTheme; fullScreen is AppTheme's first argument and the content is a
 * ScreenLambda over the same fragment.
 */
class ContentLambda(@JvmField val fullScreen: Boolean, @JvmField val content: AppointmentViewFragment) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        AppTheme(fullScreen) { ScreenLambda(content)() }
    }
}
