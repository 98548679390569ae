/*
 * Receives per-network callbacks from ConnectivityManager for one NetworkRequestCompat and keeps
 * the shared NetworkCallbackRegistrar up to date. Capability and link-property updates go into two
 * per-network maps. Once a network has an entry in both maps, a ConnectivityInformation tagged
 * with the request's transport type is appended to connectivityInformations. Each change reports a
 * before and an after copy of that collection to state.connectivityProvider. onLost clears both
 * maps for the network and removes one entry with the same transport type.
 */
package app.connectivity

import alerting.log.LogUtils
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import com.priledex.eyeson.connectivity.connectivity.NetworkCallbackRegistrar

class ConnectivityCallback(private val state: NetworkCallbackRegistrar, private val request: NetworkRequestCompat) :
    ConnectivityManager.NetworkCallback() {
    private fun notifyConnectivityChanged(network: Network) {
        // Nothing is reported until this network has both a capabilities update and a
        // link-properties update; whichever of the two arrives second triggers the first
        // notification.
        val networkCapabilities = state.pendingRequests[network] ?: return
        val linkProperties = state.activeRequests[network] ?: return
        val transportType = request.transportType
        LogUtils.logVerbose("NetworkConnectivityManager", "onNetworkAvailable($network, $transportType, $networkCapabilities)")
        val callback = state.connectivityProvider
        LogUtils.logVerbose("NetworkConnectivityManager", "notifyCallback($callback)")
        // toList copies the collection before and after the change, so the provider receives two
        // separate snapshots it can compare.
        val prevSnapshot = state.connectivityInformations.toList()
        state.connectivityInformations += ConnectivityInformation(transportType, network, networkCapabilities, linkProperties)
        val currSnapshot = state.connectivityInformations.toList()
        callback.onConnectivityInformationChanged(prevSnapshot, currSnapshot)
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        val holder = state.pendingRequests
        // If the new capabilities equal the ones already stored for this network, nothing is
        // stored or reported, so repeated identical callbacks cause no extra notification.
        when (holder[network]) {
            networkCapabilities -> return
        }
        holder[network] = networkCapabilities
        notifyConnectivityChanged(network)
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties)
        val holder = state.activeRequests
        // Same equality check as for capabilities: an unchanged LinkProperties value returns early
        // without notifying.
        when (holder[network]) {
            linkProperties -> return
        }
        holder[network] = linkProperties
        notifyConnectivityChanged(network)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        state.pendingRequests -= network
        state.activeRequests -= network
        val transportType = request.transportType
        LogUtils.logVerbose("NetworkConnectivityManager", "onNetworkDisabled($network, $transportType)")
        val callback = state.connectivityProvider
        LogUtils.logVerbose("NetworkConnectivityManager", "notifyCallback($callback)")
        val prevSnapshot = state.connectivityInformations.toList()
        val informations = state.connectivityInformations
        val iterator = informations.iterator()
        // Only the first entry with a matching transport type is removed, and entries are matched
        // by transport type rather than by the lost network.
        while (iterator.hasNext()) if (iterator.next().transportType == transportType) {
            iterator.remove()
            break
        }
        val currSnapshot = informations.toList()
        callback.onConnectivityInformationChanged(prevSnapshot, currSnapshot)
    }
}
