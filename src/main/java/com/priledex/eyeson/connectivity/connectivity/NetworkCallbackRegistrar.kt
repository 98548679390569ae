/*
 * Keeps the system network callbacks in step with the device's SIM subscriptions. When the SIM
 * provider reports a change, onSimsChanged builds one validated internet request per cellular
 * subscription plus the fixed WiFi request. Each request is wrapped in a ConnectivityCallback that
 * refers back to this registrar. The result is diffed against the previous registrations, so only
 * changed ones are unregistered or registered. The connectivityInformations set is the state the
 * owning provider copies for its listeners.
 */
package com.priledex.eyeson.connectivity.connectivity

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.TelephonyNetworkSpecifier
import android.os.Build
import app.connectivity.ConnectivityCallback
import app.connectivity.ConnectivityInformation
import app.connectivity.NetworkCallbackRegistration
import app.connectivity.NetworkRequestCompat
import alerting.log.LogUtils
import app.radio.SimListener
import app.radio.SimProvider
import app.radio.SimInfo

class NetworkCallbackRegistrar constructor(
    val connectivityManager: ConnectivityManager?,
    val simInformationProvider: SimProvider,
    val connectivityProvider: ConnectivityInformationProvider
) : SimListener {

    val pendingRequests: MutableMap<android.net.Network, NetworkCapabilities> = mutableMapOf()
    val activeRequests: MutableMap<android.net.Network, android.net.LinkProperties> = mutableMapOf()

    val wifiRequest = NetworkRequestCompat(
        transportType = TransportType.WifiConnection.INSTANCE,
        networkRequest = NetworkRequest.Builder().apply {
            // Only networks the system has validated and that offer internet over WiFi match this
            // request.
            addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }.build()
    )
    var simRequests: List<NetworkRequestCompat> = emptyList()
    /**
     * These are the registrations from the last SIM change, which the next change diffs against.
     */
    var registeredCallbacks: List<NetworkCallbackRegistration> = emptyList()

    /**
     * Because this is a set, entries that compare equal are held once.
     */
    val connectivityInformations: MutableSet<ConnectivityInformation> = mutableSetOf()

    override fun onSimsChanged(
        previousSimInformations: List<SimInfo>,
        currentSimInformations: List<SimInfo>
    ) {
        // SIMs with a null subscriptionId are dropped, so ids 3 and null give one cellular
        // request, for 3.
        simRequests = currentSimInformations
            .mapNotNull { subscription -> subscription.subscriptionId }
            .map { subscriptionId ->
                NetworkRequestCompat(
                    transportType = TransportType.CellularConnection(subscriptionId),
                    networkRequest = NetworkRequest.Builder().apply {
                        // Request internet access via a SIM card.
                        // Similar to what we already do for WiFi.
                        addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                        addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        // From Android R the subscription goes in a TelephonyNetworkSpecifier,
                        // while older releases take the id as a string specifier.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            setNetworkSpecifier(
                                TelephonyNetworkSpecifier.Builder()
                                    .setSubscriptionId(subscriptionId)
                                    .build()
                            )
                        } else {
                            setNetworkSpecifier(subscriptionId.toString())
                        }
                    }.build()
                )
            }

        // WiFi is appended last and is therefore requested even with no SIMs, so the example above
        // yields two registrations.
        val requests = simRequests + wifiRequest

        // Every call creates new ConnectivityCallback objects. Whether an old registration is kept
        // therefore rests on how NetworkCallbackRegistration compares equal.
        val newRegisteredCallbacks = requests.map { request ->
            val networkCallback = ConnectivityCallback(this, request)

            // The location info flag exists only from Android S, so earlier releases store 0 in
            // the registration.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO
            } else {
                0
            }
            NetworkCallbackRegistration(request, flags, networkCallback)
        }

        // Unregister removed requests.
        registeredCallbacks.filterNot { it in newRegisteredCallbacks }.forEach { registration ->
            connectivityManager?.unregisterNetworkCallback(registration.networkCallback)
        }

        // Register new requests.
        newRegisteredCallbacks.filterNot { it in registeredCallbacks }.forEach { registration ->
            connectivityManager?.registerNetworkCallback(
                registration.request.networkRequest,
                registration.networkCallback
            )
        }

        // This list is stored even when connectivityManager is null and nothing was registered.
        registeredCallbacks = newRegisteredCallbacks

        LogUtils.logVerbose(
            "NetworkConnectivityManager",
            "Register callbacks: $newRegisteredCallbacks"
        )
    }
}
