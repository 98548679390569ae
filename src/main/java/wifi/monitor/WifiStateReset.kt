package wifi.monitor

/**
 * Clears the state of a [WifiStateHolder] (mode 0, the only mode constructed; the shrinker had
 * merged a navigation-transition lambda in as another mode).
 */
class WifiStateReset(val mode: Int) : Function1<Any?, Any?> {

    /**
     * updateWifiInfo and updateScanResults are used instead of plain assignment so
     * connectedScanResult is also cleared.
     */
    override fun invoke(obj: Any?): Any? {
        when (mode) {
            else -> {
                val holder = obj as WifiStateHolder
                holder.wifiState = null
                holder.networkInfo = null
                holder.updateWifiInfo(null)
                holder.networkCapabilities = null
                holder.updateScanResults(null)
                // With no stored snapshot, the next comparison in update always differs and
                // notifies with a null previous value.
                holder.wifiInformation = null
                return Unit
            }
        }
    }
}
