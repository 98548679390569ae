package app.connectivity

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import androidx.annotation.RequiresApi

/**
 * Hands a network's changes to its [ConnectivityCallback], registered with the API 31 flags (such as
 * FLAG_INCLUDE_LOCATION_INFO, which keeps the Wi-Fi SSID in the capabilities).
 */
@RequiresApi(31)
class NetworkCallbackApi31(flags: Int, private val callback: ConnectivityCallback) : ConnectivityManager.NetworkCallback(flags) {
    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        callback.onCapabilitiesChanged(network, networkCapabilities)
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        callback.onLinkPropertiesChanged(network, linkProperties)
    }

    override fun onLost(network: Network) {
        callback.onLost(network)
    }
}
