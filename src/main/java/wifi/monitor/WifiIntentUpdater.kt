package wifi.monitor

import android.content.Intent

/**
 * Copies the Wi-Fi state extra of the [Intent] in [target] into a [WifiStateHolder] (mode 0, the
 * only mode constructed; the shrinker had merged a Compose lambda in as another mode).
 */
class WifiIntentUpdater(val target: Any?, val mode: Int) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        when (mode) {
            else -> {
                val intent = target as Intent
                val holder = obj as WifiStateHolder
                var wifiState: Int? = null
                // getIntExtra returns the default when the extra is missing or not an int, so
                // Int.MIN_VALUE marks "no value".
                if (intent.hasExtra("wifi_state")) {
                    val intExtra = intent.getIntExtra("wifi_state", Int.MIN_VALUE)
                    if (intExtra != Int.MIN_VALUE) {
                        wifiState = intExtra
                    }
                }
                // A missing or unusable extra sets the state to null instead of keeping the
                // previous value.
                holder.wifiState = wifiState
                return Unit
            }
        }
    }
}
