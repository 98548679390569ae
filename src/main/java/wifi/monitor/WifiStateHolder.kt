/*
 * Collects the latest Wi-Fi readings (state, connection info, scan results, capabilities) and
 * folds them into one WifiInformation snapshot. Callers such as ConnectionInfoUpdater,
 * WifiStateRefresher, WifiStateReset and WifiIntentUpdater change fields through a block passed to
 * update, which then rebuilds the snapshot under a lock and compares it with the last one.
 * connectedScanResult is recomputed by both updateScanResults and updateWifiInfo, so it stays
 * paired whichever of the two arrives last.
 */
package wifi.monitor

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import app.reflect.ReflectionHelper
import app.wifi.scan.SupportedBandsInformation
import app.wifi.scan.WifiInformation
import com.v3d.android.library.wifi.wifi.model.beacon.Beacon
import com.v3d.android.library.wifi.wifi.provider.WifiInformationProvider
import wifi.elements.BeaconProvider
import wifi.elements.ReflectiveInfoElementParser
import wifi.elements.WifiScanInfoMapper

/**
 * Holds the current Wi-Fi state and notifies [callback] whenever the resulting [WifiInformation] changes.
 */
class WifiStateHolder(
    context: Context,
    val wifiManager: WifiManager?,
    packageManager: PackageManager,
    reflectionHelper: ReflectionHelper<Any>?,
    val callback: WifiInformationProvider
) : ContextWrapper(context) {

    val devicePackageManager: PackageManager = packageManager

    /**
     * On API 30 and above beacons come from WifiScanInfoMapper. Below that, the reflective parser
     * is used only when a helper was supplied. Otherwise this is null and every snapshot carries a
     * null beacon.
     */
    val beaconProvider: BeaconProvider? =
        if (Build.VERSION.SDK_INT >= 30) WifiScanInfoMapper() else if (reflectionHelper != null) ReflectiveInfoElementParser(reflectionHelper) else null

    /**
     * Seeded from the manager at construction. It is null when there is no manager.
     */
    var wifiState: Int? = wifiManager?.wifiState

    var networkInfo: NetworkInfo? = null

    var wifiInfo: WifiInfo? = null

    var networkCapabilities: NetworkCapabilities? = null

    var scanResults: List<ScanResult>? = null

    /** Scan result whose BSSID matches the current connection. */
    var connectedScanResult: ScanResult? = null

    var wifiInformation: WifiInformation? = null

    /**
     * Computed once, on the first update, by WifiBandSupplier. It stays null when wifiManager is
     * null.
     */
    val supportedBands: Lazy<Any?> = lazy(WifiBandSupplier(this, 0))

    fun updateScanResults(results: List<ScanResult>?) {
        scanResults = results
        // Matches by BSSID against the current connection. If several results share that BSSID,
        // the first one wins.
        connectedScanResult = results?.firstOrNull { it.BSSID == wifiInfo?.bssid }
    }

    fun updateWifiInfo(info: WifiInfo?) {
        wifiInfo = info
        // Mirrors updateScanResults, so the pairing is the same whichever order the two calls come
        // in.
        connectedScanResult = scanResults?.firstOrNull { it.BSSID == info?.bssid }
    }

    fun update(block: (WifiStateHolder) -> Any?) {
        // The block runs before the lock is taken, so its writes to the fields happen outside it.
        block.invoke(this)
        synchronized(this) {
            val scanResult = connectedScanResult
            val beacon: Beacon?
            if (scanResult != null) {
                val beaconProvider = this.beaconProvider
                beacon = beaconProvider?.toBeacon(scanResult)
            } else {
                beacon = null
            }
            // The Passpoint feature is queried only on API 27 and above, and is false below.
            val passpointSupported = if (Build.VERSION.SDK_INT >= 27) devicePackageManager.hasSystemFeature("android.hardware.wifi.passpoint") else false
            val information = WifiInformation(
                System.currentTimeMillis(),
                wifiState,
                networkInfo,
                wifiInfo,
                wifiManager?.dhcpInfo,
                networkCapabilities,
                supportedBands.value as SupportedBandsInformation?,
                scanResults,
                connectedScanResult,
                passpointSupported,
                beacon
            )
            // WifiStateRefresher and WifiStateReset set wifiInformation to null. So the next
            // update always notifies, with previous null, as on the very first call.
            if (information != wifiInformation) {
                val previous = wifiInformation
                wifiInformation = information
                callback.onWifiInformationChanged(previous, information)
            }
        }
    }
}
