package app.deeplink3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.compose4.GeolocPanel
import app.config4.CoreApplication
import com.orange.care.core.ui.link.WebViewTunnelActivity

/** The content of the webview activity when rendering a geoloc */
@Composable
@Suppress("FunctionName")
fun GeoLocTunnelContent(activity: WebViewTunnelActivity) {
    // remember, keyed on the activity, keeps one GeoLocLambda per activity instance and
    // creates a new one only when the activity changes.
    GeolocPanel(
        geolocVM = CoreApplication.viewModelGeoLoc,
        onPeekHeightChanged = remember(activity) { GeoLocLambda(activity) }
    )
}
