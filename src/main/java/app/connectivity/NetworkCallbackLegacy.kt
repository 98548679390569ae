package app.connectivity

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Hands a network's changes to its [ConnectivityCallback], before API 31 (no callback flags).
 */
class NetworkCallbackLegacy(private val callback: ConnectivityCallback) : ConnectivityManager.NetworkCallback() {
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
