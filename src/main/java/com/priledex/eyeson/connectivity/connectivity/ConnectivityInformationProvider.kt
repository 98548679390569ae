/*
 * Keeps a set of connectivity entries and relays their changes to registered ConnectivityListener
 * callbacks through the monitor's post. Both constructors build a NetworkCallbackRegistrar from
 * the system ConnectivityManager, the SIM provider and this instance, and changes come back
 * through onConnectivityInformationChanged. start attaches the registrar to the SIM provider and
 * stop detaches it, so SIM changes drive network callback registration only between those calls.
 * While running, added listeners get a change from empty to the current snapshot, and removed
 * listeners get one from the snapshot to empty.
 */
package com.priledex.eyeson.connectivity.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import androidx.annotation.Keep
import com.v3d.android.library.core.cache.Cache
import app.connectivity.ConnectivityInformation
import app.connectivity.ConnectivityListener
import alerting.log.LogUtils
import app.monitor.MonitorBase
import app.radio.SimProvider
import java.util.concurrent.ExecutorService

@Keep
class ConnectivityInformationProvider : MonitorBase<ConnectivityListener>, ConnectivityListener {

    private val connectivityManager: ConnectivityManager?
    private val connectivityInformationManager: NetworkCallbackRegistrar

    /**
     * Each read copies the registrar's live set into a new list, so callers never iterate the set
     * while it changes.
     */
    val connectivityInformations: List<ConnectivityInformation>
        get() = connectivityInformationManager.connectivityInformations.toList()

    constructor(
        context: Context,
        simInformationProvider: SimProvider
    ) : super(
        context
    ) {
        // The safe cast gives null when the service is missing, and the registrar then skips every
        // register and unregister call.
        connectivityManager =
            this.context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        connectivityInformationManager =
            NetworkCallbackRegistrar(connectivityManager, simInformationProvider, this)
    }

    constructor(
        context: Context,
        simInformationProvider: SimProvider,
        handler: Handler,
        executor: ExecutorService
    ) : super(context, handler, executor) {
        connectivityManager =
            this.context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        connectivityInformationManager =
            NetworkCallbackRegistrar(connectivityManager, simInformationProvider, this)
    }

    override fun start() {
        connectivityInformationManager.simInformationProvider.addCallback(
            connectivityInformationManager
        )
    }

    override fun stop() {
        connectivityInformationManager.simInformationProvider.removeCallback(
            connectivityInformationManager
        )
    }

    @Synchronized
    override fun addCallback(callback: ConnectivityListener): Boolean {
        return super.addCallback(callback).also {
            // The initial notification is posted, not called inline, and the posted block locks
            // this instance so the snapshot is read while no other synchronized member runs.
            if (running) {
                // Also fire updated information upon registration.
                post({
                    synchronized(this) {
                        callback.onConnectivityInformationChanged(
                            emptyList(),
                            connectivityInformations
                        )
                    }
                })
            }
        }
    }

    @Synchronized
    override fun removeCallback(callback: ConnectivityListener): Boolean {
        if (running) {
            // The block is posted before the super removal, yet it still reaches this callback
            // because the closure holds it.
            post({
                synchronized(this) {
                    LogUtils.logVerbose(TAG, "[remove callback] Running")
                    callback.onConnectivityInformationChanged(
                        connectivityInformations,
                        emptyList()
                    )
                }
            })
        }
        return super.removeCallback(callback)
    }

    override fun onConnectivityInformationChanged(
        previousConnectivityInformation: List<ConnectivityInformation>,
        currentConnectivityInformation: List<ConnectivityInformation>
    ) {
        LogUtils.logVerbose(
            TAG,
            "onConnectivityInformationChanged($previousConnectivityInformation, $currentConnectivityInformation)"
        )
        // The callbacks list is read when the posted block runs, so a listener removed before then
        // is not notified.
        post({
            callbacks.forEach {
                it.onConnectivityInformationChanged(
                    previousConnectivityInformation,
                    currentConnectivityInformation
                )
            }
        })
    }

    sealed class ConnectivityKey(
        val transportType: TransportType,
        final override val key: String
    ) : Cache.CacheKey {

        /**
         * The key is the subscription id as text, so id 5 gives "5".
         */
        data class SimKey(
            val subscriptionIdentifier: Int
        ) : ConnectivityKey(
            transportType = TransportType.CellularConnection(subscriptionIdentifier),
            key = "${subscriptionIdentifier}"
        )

        /**
         * Example: ssid Home, securityType 0 and bssid ab give Homeab. A null bssid, or any other
         * or null securityType, gives Home.
         */
        data class WifiKey(
            val ssid: String,
            val securityType: Int?,
            val bssid: String?
        ) : ConnectivityKey(
            transportType = TransportType.WifiConnection.INSTANCE,
            // The BSSID is only part of the key when the security type is 0.
            key = "${ssid}${
                if (securityType == 0) {
                    bssid.orEmpty()
                } else {
                    ""
                }
            }"
        )
    }
}
