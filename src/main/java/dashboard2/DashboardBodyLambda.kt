package dashboard2

import androidx.compose.runtime.Composable
import app.theme.AppTheme

/**
 * Body of the geolocation feedback screen: AppTheme (visible is its dark-theme argument) around
 * DashboardThemeLambda.
 */
class DashboardBodyLambda(
    @JvmField val visible: Boolean,
    @JvmField val enabled: Boolean,
    @JvmField val fragment: GeolocFeedbackFragment,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        AppTheme(visible, false, null) { DashboardThemeLambda(enabled, fragment)() }
    }
}
