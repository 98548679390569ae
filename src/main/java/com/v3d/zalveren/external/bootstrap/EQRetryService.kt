/*
 * Keeps retrying the connector's acceptEula step whenever internet becomes available. onCreate
 * connects a ZalveRenConnector with this service as its listener. onConnected2 then registers an
 * internet-capability network callback, but only if the session state is 2; otherwise it stops the
 * service. Each onAvailable repeats the state check and either calls acceptEula with a RetryAction
 * for this service, or unregisters and stops. The callbackRegistered flag is shared by
 * onConnected2, onDisconnected2 and onDestroy, so the callback is unregistered at most once per
 * registration.
 */
package com.v3d.zalveren.external.bootstrap

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.IBinder
import zalveren.ConnectionListener
import zalveren.ZalveRenConnector
import zalveren.RetryAction

internal class EQRetryService : Service(),
    ConnectionListener {

    companion object {
        const val DEFAULT_STATE = 0
    }

    private var retryManager: ZalveRenConnector? = null
    private var connectivityManager: ConnectivityManager? = null
    /**
     * True only while networkCallback is registered, because ConnectivityManager throws if asked
     * to remove a callback that is not registered.
     */
    private var callbackRegistered = false

    // Define the callback for network availability events
    private val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {

        // Can fire once per matching network, so acceptEula may be called several times. Does
        // nothing after onDestroy has cleared retryManager.
        override fun onAvailable(network: Network) {
            super.onAvailable(network)

            retryManager?.let {
                if (ZalveRenConnector.getSessionState() == 2) {
                    it.acceptEula(RetryAction(this@EQRetryService), false)
                } else {
                    // Unregister the network listener and finish
                    unregisterNetworkCallback()
                    stopSelf()
                }
            }
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        throw UnsupportedOperationException()
    }

    override fun onCreate() {
        super.onCreate()
        connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        retryManager = ZalveRenConnector(applicationContext, this@EQRetryService)
        retryManager?.connect()
    }

    override fun onConnected2() {
        if (retryManager != null && ZalveRenConnector.getSessionState() == 2) {
            // Register network listener to know when internet is available
            val networkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()

            connectivityManager?.registerNetworkCallback(networkRequest, networkCallback)
            // Stays false when the ConnectivityManager lookup failed, since no callback was
            // registered in that case.
            callbackRegistered = connectivityManager != null
        } else {
            stopSelf()
        }
    }

    override fun onDisconnected2(reason: Int) {
        // Unregister network listener and stop the service
        unregisterNetworkCallback()
        stopSelf()
    }

    override fun onDestroy() {
        unregisterNetworkCallback()
        retryManager = null
        super.onDestroy()
    }

    private fun unregisterNetworkCallback() {
        if (callbackRegistered) {
            // Cleared before unregistering so that a later call, e.g. onDestroy after
            // onDisconnected2, skips the unregister.
            callbackRegistered = false
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        }
    }
}
