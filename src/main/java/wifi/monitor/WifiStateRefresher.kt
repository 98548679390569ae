package wifi.monitor

import androidx.core.content.ContextCompat

/**
 * Reloads the Wi-Fi state, connection info and, if location access is granted, the scan results.
 */
class WifiStateRefresher : Function1<WifiStateHolder, Unit> {

    override fun invoke(holder: WifiStateHolder) {
        val wifiManager = holder.wifiManager
        holder.wifiState = wifiManager?.wifiState
        // Network info and capabilities are cleared, not reloaded.
        holder.networkInfo = null
        holder.updateWifiInfo(wifiManager?.connectionInfo)
        holder.networkCapabilities = null
        // 0 is PERMISSION_GRANTED. Without fine location, the previous scan results are kept.
        if (ContextCompat.checkSelfPermission(holder, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            holder.updateScanResults(wifiManager?.scanResults)
        }
        // Clearing this makes the next comparison in update report a change.
        holder.wifiInformation = null
    }
}
