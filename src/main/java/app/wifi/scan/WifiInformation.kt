/*
 * Captures one snapshot of the device's Wi-Fi state at timestamp and derives display values from
 * it on demand. connectionState, ssidInfo and bssidInfo are lazily delegated properties. The
 * members ending in Lazy are Lazy objects that callers read through value. Each derived value is
 * computed on its first read and then kept. Equality and hashing look at only a subset of the
 * inputs, so snapshots taken at different times can compare equal.
 */
package app.wifi.scan

import android.net.DhcpInfo
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import com.v3d.android.library.wifi.wifi.model.beacon.Beacon
import app.util.numeric.FrequencyUtils
import network.ConnectionState

class WifiInformation(
    val timestamp: Long,
    val  state: Int?,
    val networkInfo: NetworkInfo?,
    val wifiInfo: WifiInfo?,
    val dhcpInfo: DhcpInfo?,
    val networkCapabilities: NetworkCapabilities?,
    val supportedBands: SupportedBandsInformation?,
    val scanResults: List<ScanResult>?,
    val currentScanResult: ScanResult?,
    val passpoint: Boolean,
    val beacon: Beacon?
) {

    /**
     * Built once on first access, from the Wi-Fi state and the network info: CONNECTED or
     * CONNECTING as the network info tells, DISABLED_BY_USER while Wi-Fi is off, else DISCONNECTED
     * when Wi-Fi is on, UNKNOWN when nothing is known.
     */
    val connectionState: ConnectionState by lazy {
        // Order matters here. isConnected comes before isConnectedOrConnecting because the latter
        // is also true once connected. A disabled state wins over a non-null networkInfo. For
        // example, an enabling state with no networkInfo gives UNKNOWN.
        when {
            networkInfo?.isConnected == true -> ConnectionState.CONNECTED
            networkInfo?.isConnectedOrConnecting == true -> ConnectionState.CONNECTING
            state == WifiManager.WIFI_STATE_DISABLED || state == WifiManager.WIFI_STATE_DISABLING -> ConnectionState.DISABLED_BY_USER
            state == WifiManager.WIFI_STATE_ENABLED || networkInfo != null -> ConnectionState.DISCONNECTED
            else -> ConnectionState.UNKNOWN
        }
    }
    /**
     * Null when there is no current scan result; the channel comes from the scan result's
     * frequency.
     */
    val channelInfoLazy = lazy {
        currentScanResult?.let { FrequencyUtils.channelOf(it.frequency) }
    }
    val ssidInfo by lazy {
        // Removes every double quote, not just the surrounding pair, and yields null without
        // wifiInfo.
        val ssidNoQuotes = wifiInfo?.ssid?.replace("\"", "")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above, an 802.11ax link whose beacon has an SSID takes the beacon's
            // SSID instead.
            if (wifiInfo?.wifiStandard == ScanResult.WIFI_STANDARD_11AX && beacon?.ssid != null) {
                beacon?.ssid.toString()
            } else ssidNoQuotes
        } else ssidNoQuotes
    }
    val bssidInfo by lazy {
        // A beacon carries no BSSID, so it is always the current scan result's.
        currentScanResult?.BSSID
    }
    /**
     * Null when wifiInfo is null; the signal comes from wifiInfo, while the frequency below comes
     * from the scan result.
     */
    val signalInfoLazy = lazy {
        wifiInfo?.rssi
    }
    val frequencyInfoLazy = lazy {
        currentScanResult?.frequency
    }
    val standardInfoLazy = lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // A missing beacon counts as zero information elements, so the label falls to
            // wifiStandardLabel. Unknown standard values give null.
            if (wifiInfo?.wifiStandard == ScanResult.WIFI_STANDARD_11AX && (beacon?.informationElementsAvailable ?: 0) > 0) {
                "Wi-Fi 6 (IEEE 802.11ax)"
            } else wifiStandardLabel(wifiInfo?.wifiStandard)
        } else
            wifiStandardLabel(wifiInfo?.wifiStandard)
    }
    /**
     * timestamp, networkInfo and supportedBands are ignored. wifiInfo is compared only by rssi,
     * plus affiliatedMloLinks on API 33 and above, and dhcpInfo only by gateway.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != this.javaClass) return false
        other as WifiInformation
        if (state != other.state) return false
        if (wifiInfo?.rssi != other.wifiInfo?.rssi) return false
        if (dhcpInfo?.gateway != other.dhcpInfo?.gateway) return false
        if (networkCapabilities != other.networkCapabilities) return false
        if (scanResults != other.scanResults) return false
        if (currentScanResult != other.currentScanResult) return false
        if (passpoint != other.passpoint) return false
        if (beacon != other.beacon) return false
        // hashCode mixes in 0 below this API level, keeping it in step with this check.
        if (Build.VERSION.SDK_INT >= 33) {
            if (wifiInfo?.affiliatedMloLinks != other.wifiInfo?.affiliatedMloLinks) return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Mixes the same fields that equals compares. Calling hashCode on a null state or null MLO
        // links gives 0.
        var result = state.hashCode()
        result = 31 * result + (wifiInfo?.rssi?.hashCode() ?: 0)
        result = 31 * result + if (Build.VERSION.SDK_INT >= 33) wifiInfo?.affiliatedMloLinks.hashCode() else 0
        result = 31 * result + (dhcpInfo?.gateway?.hashCode() ?: 0)
        result = 31 * result + (networkCapabilities?.hashCode() ?: 0)
        result = 31 * result + (scanResults?.hashCode() ?: 0)
        result = 31 * result + (currentScanResult?.hashCode() ?: 0)
        result = 31 * result + passpoint.hashCode()
        result= 31 * result + (beacon?.hashCode() ?: 0)
        return result
    }

    /**
     * Leaves out scanResults and supportedBands.
     */
    override fun toString(): String {
        return "WifiInformation(timestamp=$timestamp, state=$state, networkInfo=$networkInfo, wifiInfo=$wifiInfo, dhcpInfo=$dhcpInfo, networkCapabilities=$networkCapabilities, currentScanResult=$currentScanResult, passpoint=$passpoint, beacon=$beacon)"
    }

    private companion object {
        /** The Wi-Fi generation and IEEE name of a ScanResult.WIFI_STANDARD_* value, null when unknown. */
        fun wifiStandardLabel(standard: Int?): String? = when (standard) {
            ScanResult.WIFI_STANDARD_LEGACY -> "Legacy (IEEE 802.11a/b/g)"
            ScanResult.WIFI_STANDARD_11N -> "Wi-Fi 4 (IEEE 802.11n)"
            ScanResult.WIFI_STANDARD_11AC -> "Wi-Fi 5 (IEEE 802.11ac)"
            ScanResult.WIFI_STANDARD_11AX -> "Wi-Fi 6 (IEEE 802.11ax)"
            ScanResult.WIFI_STANDARD_11AD -> "WiGig (IEEE 802.11ad)"
            ScanResult.WIFI_STANDARD_11BE -> "Wi-Fi 7 (IEEE 802.11be)"
            else -> null
        }
    }
}
