/*
 * Keeps one HTTP client per network and a map from SIM or Wi-Fi identity to connectivity data, and
 * turns cached public-IP responses into view events. Once started it listens to the connectivity
 * provider: each change rebuilds the clients and the key map, and purges results for cellular
 * networks that went away, posting a before/after notifier. Configuration changes replace the disk
 * cache that IpInfoFetchTask fills and the find methods read. The find methods return a result
 * only when both a key for the network and a cached response exist, otherwise null.
 */
package connectivity

import alerting.log.LogUtils
import android.content.Context
import android.net.Network
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import app.cell.RadioInformationProvider
import app.connectivity.ConnectivityInformation
import app.connectivity.ConnectivityListener
import app.monitor.ConfigurableMonitor
import app.monitor.MonitorConfiguration
import app.radio.SimProvider
import com.priledex.eyeson.connectivity.connectivity.TransportType
import com.priledex.eyeson.connectivity.connectivity.TransportType.CellularConnection
import com.priledex.eyeson.connectivity.connectivity.TransportType.WifiConnection
import com.priledex.eyeson.connectivity.connectivity.ConnectivityInformationProvider
import com.priledex.eyeson.connectivity.connectivity.ConnectivityInformationProvider.ConnectivityKey
import com.priledex.eyeson.connectivity.connectivity.ConnectivityInformationProvider.ConnectivityKey.SimKey
import com.priledex.eyeson.connectivity.connectivity.ConnectivityInformationProvider.ConnectivityKey.WifiKey
import com.v3d.android.library.core.cache.DiskCache
import com.v3d.android.library.core.configuration.RoamingMode
import connectivity.IpInfoParser.IpResponse
import connectivity.ViewEvent.IpVersion
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.Dns
import okhttp3.OkHttpClient
import radio.state.RadioNetworkState

class IpAddressInformationProvider(
    context: Context,
    simProvider: SimProvider,

    val radioInformationProvider: RadioInformationProvider,
    val connectivityProvider: ConnectivityInformationProvider
) : ConfigurableMonitor<IpAddressInformationProviderConfiguration, IpAddressInformationCallback>(context, null), ConnectivityListener {

    /**
     * Null until a non-null configuration arrives, so cache lookups and removals do nothing before
     * then.
     */
    var cache: DiskCache<ConnectivityKey, IpResponse>? = null
    val wifiManager: WifiManager? = this.context.getSystemService(
        Context.WIFI_SERVICE
    ) as? WifiManager
    /**
     * Keyed by transport type, each client bound to its network; rebuilt on every connectivity
     * change and read by IpInfoFetchTask.
     */
    val clientsByKey = mutableMapOf<TransportType, OkHttpClient>()
    /**
     * Published events; each change is bracketed by snapshot calls so listeners get the list
     * before and after.
     */
    val results = mutableListOf<ViewEvent>()
    // Copy of the results list as it is now
    val snapshot: List<ViewEvent> get() = results.toList()

    /**
     * Insertion order follows the current connectivity list, which decides which entry firstOrNull
     * picks; the map is reassigned whole, never edited in place.
     */
    var connectivityByKey = LinkedHashMap<ConnectivityKey, ConnectivityInformation>()

    /**
     * Resolves hostnames through the given network so lookups use the same interface as the
     * client's sockets.
     */
    class NetworkDns(val network: Network) : Dns {
        override fun lookup(hostname: String): List<InetAddress> =
            network.getAllByName(hostname).toList()
    }

    override fun onConfigurationChanged(oldConfiguration: IpAddressInformationProviderConfiguration?, newConfiguration: IpAddressInformationProviderConfiguration?) {
        val oldConfig = oldConfiguration as IpAddressInformationProviderConfiguration?
        val newConfig = newConfiguration as IpAddressInformationProviderConfiguration?

        super.onConfigurationChanged(oldConfig, newConfig)

        LogUtils.logVerbose(
            TAG,
            "onConfigurationChanged($oldConfig, $newConfig)"
        )

        // A null new configuration keeps the previous cache; otherwise a fresh cache is built
        // whose entries expire after cacheDuration seconds.
        newConfig?.let { config ->
            cache = DiskCache(
                context,
                config.cacheDuration,
                TimeUnit.SECONDS,
                IpInfoSerializer()
            )
        }
    }

    /**
     * Returns null for a null id, when no SIM key has that id, or when nothing is cached for the
     * matching key.
     */
    fun findBySubscriptionId(subscriptionId: Int?) =
        connectivityByKey.entries
            .firstOrNull { entry ->
                val key = entry.key
                key is SimKey && (subscriptionId != null && key.subscriptionIdentifier == subscriptionId)
            }
            ?.let {
                val ipInfo = cache?.get(it.key)
                if (ipInfo != null) {
                    createResult(ipInfo, it.key, it.value)
                } else {
                    null
                }
            }

    /**
     * Picks the first Wi-Fi key in map order and returns null if nothing is cached for it.
     */
    fun findWifi() =
        connectivityByKey.entries
            .firstOrNull { it.key is WifiKey }
            ?.let {
                val ipInfo = cache?.get(it.key)
                if (ipInfo != null) {
                    createResult(ipInfo, it.key, it.value)
                } else {
                    null
                }
            }

    /**
     * ON always allows traffic; OFF allows it only when no active SIM reports ROAMING or
     * ROAMING_INTERNATIONAL. Example: with WIFI_ONLY, an active SIM roaming and no Wi-Fi
     * connection gives false, while the same case with Wi-Fi connected gives true.
     */
    fun isRoamingAllowed(roamingMode: RoamingMode): Boolean =
        with (connectivityProvider) {
            val isOnWifi = connectivityInformations.firstOrNull { it.transportType == WifiConnection.INSTANCE }
            val isRoaming = radioInformationProvider
                .getRadioInformations(null).firstOrNull {
                    it.simInformation?.active == true && (it.networkStatus == RadioNetworkState.ROAMING
                            || it.networkStatus == RadioNetworkState.ROAMING_INTERNATIONAL)
                }
            roamingMode == RoamingMode.ON ||
                    (roamingMode == RoamingMode.WIFI_ONLY && (isOnWifi != null || isRoaming == null)) ||
                    (roamingMode == RoamingMode.OFF && isRoaming == null)
        }

    fun createResult(
        ipResponse: IpResponse,
        key: ConnectivityKey,
        connectivityInformation: ConnectivityInformation?
    ): ViewEvent {
        // The private address is filled only when the configuration asks for it. Addresses are
        // grouped by IP version, a later address of a version replacing an earlier one, and IPv4
        // wins over IPv6.
        val currentConfiguration = configuration as IpAddressInformationProviderConfiguration?
        val privateIpAddress = if (currentConfiguration != null && currentConfiguration.privateIpAddress) {
            connectivityInformation?.linkProperties?.linkAddresses?.associateBy {
                it.address.hostAddress?.let { hostAddress -> InetAddress.getByName(hostAddress) }.let { address ->
                    when (address) {
                        is Inet4Address -> IpVersion.IPv4
                        is Inet6Address -> IpVersion.IPv6
                        else -> null
                    }
                }
            }.let { it?.get(IpVersion.IPv4) ?: it?.get(IpVersion.IPv6) }?.address?.hostAddress
        } else {
            null
        }
        return ViewEvent(
            key.transportType,
            ipResponse.publicIpAddress,
            privateIpAddress,
            ipResponse.internetServiceProvider
        )
    }

    override fun onConnectivityInformationChanged(
        previousConnectivityInformation: List<ConnectivityInformation>,
        currentConnectivityInformation: List<ConnectivityInformation>
    ) {
        LogUtils.logVerbose(
            TAG,
            "onConnectivityInformationChanged($previousConnectivityInformation, $currentConnectivityInformation)"
        )

        // Only cellular networks absent from the new list are purged: their client, their
        // SIM-keyed cache entry and every result with the same transport type.
        previousConnectivityInformation.filter {
            it.transportType is CellularConnection &&  it !in currentConnectivityInformation
        }.forEach {
            with (it.transportType) {
                if (this is CellularConnection) {
                    clientsByKey.remove(this)
                    cache?.remove(SimKey(subscriptionIdentifier))
                    // Taken before the removal so the notifier can compare the old list with the
                    // new one.
                    val previousResults = snapshot
                    results.removeAll(ConnectivityKeyMatcher(it))
                    post(IpAddressChangeNotifier(this@IpAddressInformationProvider, previousResults, snapshot))
                }
            }
        }

        val keys = LinkedHashMap<ConnectivityKey, ConnectivityInformation>()

        for(it in currentConnectivityInformation) {
            with(it.transportType) {
                val network = it.network
                // Every current network gets a fresh client routed through its socket factory and
                // DNS, with a ten-second limit on each whole call.
                clientsByKey[this] =
                    OkHttpClient.Builder()
                        .socketFactory(network.socketFactory)
                        .dns(NetworkDns(network))
                        .callTimeout(10L, TimeUnit.SECONDS).build()
                when(this) {
                    is CellularConnection -> keys[SimKey(subscriptionIdentifier)] = it
                    is WifiConnection -> {
                        // From API 29 the Wi-Fi details come from the network capabilities; older
                        // releases ask WifiManager for the current connection.
                        val wifiInfo = if (Build.VERSION.SDK_INT >= 29) {
                            it.networkCapabilities.transportInfo as? WifiInfo
                        } else {
                            wifiManager?.connectionInfo
                        }
                        val ssid = wifiInfo?.ssid
                        // A Wi-Fi network without a readable SSID keeps its client but gets no
                        // key, so findWifi cannot return it.
                        if (ssid != null && ssid != WifiManager.UNKNOWN_SSID) {
                            // The security type is read only from API 31; on earlier releases the
                            // key carries null.
                            val security = if (Build.VERSION.SDK_INT >= 31) {
                                wifiInfo.currentSecurityType
                            } else {
                                null
                            }
                            keys[WifiKey(ssid, security, wifiInfo.bssid)] = it
                        }
                    }
                }
            }
        }

        LogUtils.logVerbose(TAG, "Keys = $keys")

        // Replacing the whole map drops keys of networks that are gone.
        connectivityByKey = keys
    }

    override fun start() {
        // Registering lets onConnectivityInformationChanged run; stop removes the registration.
        connectivityProvider.addCallback(this)
    }

    override fun stop() {
        connectivityProvider.removeCallback(this)
    }

    companion object {
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
    }
}
