package app.deeplink3

import androidx.compose.ui.unit.Dp
import com.orange.care.core.ui.link.WebViewTunnelActivity

/** Keeps the geoloc sheet's peek height in the tunnel activity's state. */
class GeoLocLambda(@JvmField val activity: WebViewTunnelActivity) : (Dp) -> Unit {

    override fun invoke(value: Dp) {
        activity.stateHolder.value = value
    }
}
