/*
 * Tracks the device's Wi-Fi and network state and reports each change to registered
 * WifiInformationListener callbacks. start registers a ConnectivityManager network callback for
 * Wi-Fi and cellular networks and a receiver for Wi-Fi broadcasts. Each event is wrapped in a task
 * and posted rather than handled inside the callback. Link properties and capabilities are cached
 * per Network in two maps and combined into a NetworkPropertiesEvent for the WifiStateHolder,
 * which holds the current WifiInformation. Changes reaching onWifiInformationChanged are posted to
 * every callback, and stop unregisters both sources and resets the holder.
 */
package com.v3d.android.library.wifi.wifi.provider

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import device.cache.DeviceCompatibilityCache
import device.cache.ResultCache
import java.util.concurrent.ExecutorService
import alerting.log.LogUtils
import wifi.monitor.WifiStateHolder
import wifi.monitor.WifiStateRefresher
import wifi.monitor.WifiStateReset
import app.wifi.scan.WifiInformation
import app.wifi.scan.WifiScanResultItem
import app.monitor.MonitorBase
import app.wifi.provider.AvailableNetworkTask
import app.wifi.provider.CapabilitiesChangedTask
import app.wifi.provider.NetworkPropertiesEvent
import app.wifi.provider.WifiBroadcastTask
import app.wifi.provider.WifiInformationListener
import provider.WifiInformationTimer
import app.reflect.ReflectionFactory

/**
 * A WiFi Information Provider
 *
 */
@Keep
class WifiInformationProvider : MonitorBase<WifiInformationListener>,
    WifiInformationListener {

    companion object {
        const val NO_NETWORK_CONNECTED_BSSID = "02:00:00:00:00:00"
    }

    var network: Network? = null
    private var wifiInformationProviderTimer: WifiInformationTimer? = null
    private val reflectionFactory = ReflectionFactory()

    /**
     * May be null; every use goes through ?., so a missing service skips registration instead of
     * failing.
     */
    val connectivityManager: ConnectivityManager? =
        ContextCompat.getSystemService(context, ConnectivityManager::class.java)

    /**
     * Fetched from the application context; nullable, and passed to WifiStateHolder as is.
     */
    val wifiManager: WifiManager? =
        ContextCompat.getSystemService(context.applicationContext, WifiManager::class.java)

    private val packageManager: PackageManager = context.packageManager

    /**
     * Gets this provider, itself a WifiInformationListener, as its last argument.
     */
    val wifiInformationManager: WifiStateHolder =
        WifiStateHolder(
            context,
            wifiManager,
            packageManager,
            reflectionFactory.create(Any::class.java),
            this
        )

    /**
     * Runs after the properties declared above it, since Kotlin executes initializers and init
     * blocks in declaration order.
     */
    init {
        DeviceCompatibilityCache.init(context)
    }

    /**
     * onReceive does no work beyond wrapping the context and intent in a WifiBroadcastTask and
     * posting it.
     */
    private val wifiStateBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            this@WifiInformationProvider.post(
                WifiBroadcastTask(
                    context,
                    intent,
                    this@WifiInformationProvider
                )
            )
        }
    }

    // last known capabilities of each network
    val capabilities: MutableMap<Network, NetworkCapabilities?> = LinkedHashMap()
    // last known link properties of each network
    val networkLinkProperties: MutableMap<Network, LinkProperties?> = LinkedHashMap()

    /** Network events, with the publication of a network's stored properties. */
    abstract class CapabilitiesCallback : ConnectivityManager.NetworkCallback() {
        // Called with a network whose cached capabilities or link properties changed;
        // ConnectivityManager never calls it, only code given this callback does.
        abstract fun onNetworkUpdated(network: Network)
    }

    // handles the network events; wrapped by networkCallback on newer API levels
    private val networkCallbackCompat =
        object : CapabilitiesCallback() {



            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                // Hands this callback to the task along with the provider, which gives the task
                // access to onNetworkUpdated.
                post(
                    CapabilitiesChangedTask(
                        this@WifiInformationProvider,
                        network,
                        networkCapabilities,
                        this
                    )
                )
            }

            // Reads both caches, either of which may be null for a network not yet seen. It passes
            // them to the state holder as one NetworkPropertiesEvent, so the holder sees
            // capabilities and link properties together.
            override fun onNetworkUpdated(network: Network) {
                val networkCapabilities: NetworkCapabilities? =
                    capabilities[network]

                val networkLinkProperties: LinkProperties? =
                    this@WifiInformationProvider.networkLinkProperties[network]

                this@WifiInformationProvider.wifiInformationManager.update(
                    NetworkPropertiesEvent(
                        networkLinkProperties,
                        networkCapabilities,
                        this@WifiInformationProvider
                    )
                )

            }

            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                post(AvailableNetworkTask(this@WifiInformationProvider, network))
            }



            override fun onLinkPropertiesChanged(
                network: Network,
                linkProperties: LinkProperties
            ) {
                super.onLinkPropertiesChanged(network, linkProperties)
                // Stores the properties and publishes within one posted task, so the event reads
                // the value just stored.
                post({
                    networkLinkProperties[network] = linkProperties
                    onNetworkUpdated(network)
                })
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                // Drops both cache entries so a lost network leaves no stale data and the maps do
                // not keep every network ever seen.
                post({
                    capabilities.remove(network)
                    networkLinkProperties.remove(network)
                })
            }
        }

    /**
     * The location flag is used from S onwards; below S the plain compat callback is registered.
     * With the flag, capability updates may carry location-sensitive fields.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Forwards each of the four framework events to networkCallbackCompat, so the handling
            // is shared between API levels and only the construction flag differs.
            object : ConnectivityManager.NetworkCallback(ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO) {

                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    networkCallbackCompat.onAvailable(network)
                }

                override fun onCapabilitiesChanged(
                    network: Network,
                    networkCapabilities: NetworkCapabilities
                ) {
                    super.onCapabilitiesChanged(network, networkCapabilities)
                    networkCallbackCompat.onCapabilitiesChanged(network, networkCapabilities)
                }


                override fun onLinkPropertiesChanged(
                    network: Network,
                    linkProperties: LinkProperties
                ) {
                    super.onLinkPropertiesChanged(network, linkProperties)
                    networkCallbackCompat.onLinkPropertiesChanged(network, linkProperties)
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    networkCallbackCompat.onLost(network)
                }
            }
        } else {
            networkCallbackCompat
        }

    constructor(
        context: Context,
        wifiInformationProviderTimer: WifiInformationTimer?,
        handler: Handler,
        executor: ExecutorService
    ) : super(context, handler, executor)

    constructor(context: Context) : super(context)

    /**
     * Does nothing without fine location permission, or when WifiManager or its scan results are
     * null. Otherwise it converts each ScanResult to a WifiScanResultItem and merges the list into
     * the shared ResultCache.
     */
    fun updateScanResultsCache() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            wifiManager?.scanResults?.apply {
                ResultCache.getInstance().merge(ArrayList(this.map {
                    WifiScanResultItem.Factory.fromScanResult(
                        it
                    )
                }))
            }
        }
    }

    /**
     * Delegates to the state holder on each read; nothing is cached here.
     */
    val wifiInformation: WifiInformation?
        get() = wifiInformationManager.wifiInformation

    override fun hasRequiredFeatures(): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI)
    }

    /**
     * Posts one task per callback registered at the time of the change, each with the same pair; a
     * callback added later is not told of this change.
     */
    override fun onWifiInformationChanged(
        previousWifiInformation: WifiInformation?,
        currentWifiInformation: WifiInformation?
    ) {
        LogUtils.logInfo(TAG, "onWifiInformationChanged($previousWifiInformation, $currentWifiInformation)")
        for (callback in callbacks) {
            this.post({
                callback.onWifiInformationChanged(
                    previousWifiInformation,
                    currentWifiInformation
                )
            })
        }
    }

    @SuppressLint("MissingPermission")
    public override fun start() {

        // Register callbacks
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()

        // A request with several transport types matches networks having any of them, so both
        // Wi-Fi and cellular networks reach the callback and its caches.
        connectivityManager?.registerNetworkCallback(request, networkCallback)

        // Register an intent for receiving the wifi state changed intent
        val intentFilter = IntentFilter().apply {
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            addAction(WifiManager.RSSI_CHANGED_ACTION)
            addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        }

        // Not exported, so other apps cannot send to this receiver, while the system's Wi-Fi
        // broadcasts still arrive.
        ContextCompat.registerReceiver(
            context,
            wifiStateBroadcastReceiver /* receiver */,
            intentFilter /* filter */,
            ContextCompat.RECEIVER_NOT_EXPORTED /* flags */
        )

        // Initialize the wifi information
        this.wifiInformationManager.update(WifiStateRefresher())

        // Requested after the receiver is registered, so the SCAN_RESULTS_AVAILABLE_ACTION
        // broadcast for this scan is caught; the return value of startScan is ignored.
        wifiManager?.startScan()

    }

    override fun stop() {
        // Catches the exception unregisterReceiver throws when the receiver is not registered, for
        // example stop without start, and logs it instead.
        try {
            context.unregisterReceiver(wifiStateBroadcastReceiver)
        } catch (e: Exception) {
            LogUtils.logWarning("ContextExtension", "Fail to unregister receiver $wifiStateBroadcastReceiver (${e.message}")
        }

        connectivityManager?.unregisterNetworkCallback(networkCallback)

        // Resets the holder only after both sources are unregistered, so they deliver no new
        // events after the reset.
        wifiInformationManager.update(WifiStateReset(0))
    }

    /**
     * Synchronized with removeCallback. When the provider is running, a newly registered callback
     * at once gets the current information with a null previous value, called directly rather than
     * posted, so it need not wait for the next change. The check reads callbacks rather than the
     * returned result.
     */
    @Synchronized
    override fun addCallback(callback: WifiInformationListener): Boolean {
        val result = super.addCallback(callback)
        if (callbacks.contains(callback) && running) {
            callback.onWifiInformationChanged(null, wifiInformationManager.wifiInformation)
        }
        return result
    }

    /**
     * Before removal, a running provider sends the callback the current information as previous
     * and null as current, directly rather than posted, so the callback sees its view of the state
     * end.
     */
    @Synchronized
    override fun removeCallback(callback: WifiInformationListener): Boolean {
        if (callbacks.contains(callback) && running) {
            callback.onWifiInformationChanged(wifiInformationManager.wifiInformation, null)
        }
        return super.removeCallback(callback)
    }

}
