package app.deeplink3

import androidx.compose.runtime.Composable
import app.theme.AppTheme
import app.util5.CommonUi
import com.orange.care.core.ui.link.WebViewTunnelActivity

/** The tunnel activity's geoloc content, in the app theme following the activity's dark mode. */
class ContentLambda(@JvmField val activity: WebViewTunnelActivity) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        AppTheme(CommonUi.isDarkThemeEnabled(activity)) {
            GeoLocTunnelContent(activity)
        }
    }
}
