package wifi.monitor

import android.os.Build
import app.wifi.scan.SupportedBandsInformation

/**
 * Reads the Wi-Fi bands supported by the [WifiStateHolder] in [target] (mode 0, the only mode
 * constructed; the shrinker had merged a Compose clickable-node lambda in as another mode).
 */
class WifiBandSupplier(val target: Any?, val mode: Int) : Function0<Any?> {

    /**
     * Mode 0 returns null when the holder has no WifiManager. Either cast throws
     * ClassCastException if target is not the type its mode expects.
     */
    override fun invoke(): Any? {
        when (mode) {
            else -> {
                val wifiManager = (target as WifiStateHolder).wifiManager
                var band24GHz: Boolean? = null
                var result: Any? = null
                if (wifiManager != null) {
                    val sdkInt = Build.VERSION.SDK_INT
                    // The 6 GHz query exists only from API 30; below that it stays null (unknown)
                    // rather than false.
                    val band6GHz: Boolean? = if (sdkInt >= 30) wifiManager.is6GHzBandSupported() else null
                    val band60GHz: Boolean?
                    if (sdkInt >= 31) {
                        // The 2.4 GHz and 60 GHz queries exist only from API 31, so before that
                        // band24GHz keeps its null.
                        band24GHz = wifiManager.is24GHzBandSupported()
                        band60GHz = wifiManager.is60GHzBandSupported()
                    } else {
                        band60GHz = null
                    }
                    // The 5 GHz query has no API gate, so that flag is always set whenever a
                    // manager exists.
                    result = SupportedBandsInformation(wifiManager.is5GHzBandSupported(), band24GHz, band6GHz, band60GHz)
                }
                return result
            }
        }
    }
}
