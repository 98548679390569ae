package wifi.monitor

import android.net.wifi.WifiManager

/**
 * Reloads the connection info of a [WifiStateHolder] from [wifiManager].
 */
class ConnectionInfoUpdater(val wifiManager: WifiManager?) : Function1<WifiStateHolder, Unit> {

    /**
     * A null manager clears the connection info and, with it, the connected scan result.
     */
    override fun invoke(holder: WifiStateHolder) {
        val wifiManager = this.wifiManager
        holder.updateWifiInfo(wifiManager?.connectionInfo)
    }
}
