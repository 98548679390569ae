package app.wifi.scan

import android.net.DhcpInfo
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import com.v3d.android.library.wifi.wifi.model.beacon.Beacon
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
        when {
            networkInfo?.isConnected == true -> ConnectionState.CONNECTED
            networkInfo?.isConnectedOrConnecting == true -> ConnectionState.CONNECTING
            state == WifiManager.WIFI_STATE_DISABLED || state == WifiManager.WIFI_STATE_DISABLING -> ConnectionState.DISABLED_BY_USER
            state == WifiManager.WIFI_STATE_ENABLED || networkInfo != null -> ConnectionState.DISCONNECTED
            else -> ConnectionState.UNKNOWN
        }
    }
    val channelInfoLazy = lazy {
        // Null when there is no current scan result.
        currentScanResult?.channelWidth?.let { Utilities2.getPhysicalChannelNumber(it, currentScanResult.frequency) }
    }
    val ssidInfo by lazy {
        // WifiInfo reports a UTF-8 SSID wrapped in double quotes. Every quote character is
        // removed, including any inside the name.
        val ssidNoQuotes = wifiInfo?.ssid?.replace("\"", "")
        // From API 33, an 802.11ax connection prefers the beacon's SSID when it has one. Otherwise
        // the unquoted WifiInfo SSID is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (wifiInfo?.wifiStandard == ScanResult.WIFI_STANDARD_11AX && beacon?.ssid != null) {
                beacon?.ssid.toString()
            } else ssidNoQuotes
        } else ssidNoQuotes
    }
    val bssidInfo by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Same precedence as the SSID: the beacon BSSID for 802.11ax on API 33+, otherwise the
            // current scan result's BSSID.
            if (wifiInfo?.wifiStandard == ScanResult.WIFI_STANDARD_11AX && beacon?.bssid?.toString() != null) {
                beacon?.bssid.toString()
            } else currentScanResult?.BSSID
        } else currentScanResult?.BSSID
    }
    val signalInfoLazy = lazy {
        wifiInfo?.rssi
    }
    val frequencyInfoLazy = lazy {
        currentScanResult?.frequency
    }
    val standardInfoLazy = lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // A beacon with an IE list on an 802.11ax link gets a fixed label. Every other case is
            // mapped from wifiStandard.
            if (wifiInfo?.wifiStandard == ScanResult.WIFI_STANDARD_11AX && beacon?.ieList != null) {
                "Wi-Fi 6 (IEEE 802.11ax)"
            } else Utilities2.getWifiStandard(wifiInfo?.wifiStandard)
        } else
            Utilities2.getWifiStandard(wifiInfo?.wifiStandard)
    }
    /**
     * timestamp, networkInfo and supportedBands are not compared. Only the gateway of dhcpInfo and
     * only the RSSI of wifiInfo take part.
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
        // affiliatedMloLinks is only read from API 33, so older devices skip this check.
        if (Build.VERSION.SDK_INT >= 33) {
            if (wifiInfo?.affiliatedMloLinks != other.wifiInfo?.affiliatedMloLinks) return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + (wifiInfo?.hashCode() ?: 0)
        // Uses the same API 33 gate as equals. Below it, this term contributes 0.
        result = 31 * result + if (Build.VERSION.SDK_INT >= 33) wifiInfo?.affiliatedMloLinks.hashCode() else 0
        result = 31 * result + (dhcpInfo?.hashCode() ?: 0)
        result = 31 * result + (networkCapabilities?.hashCode() ?: 0)
        result = 31 * result + (scanResults?.hashCode() ?: 0)
        result = 31 * result + (currentScanResult?.hashCode() ?: 0)
        result = 31 * result + passpoint.hashCode()
        result= 31 * result + (beacon?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WifiInformation(timestamp=$timestamp, state=$state, networkInfo=$networkInfo, wifiInfo=$wifiInfo, dhcpInfo=$dhcpInfo, networkCapabilities=$networkCapabilities, currentScanResult=$currentScanResult, passpoint=$passpoint, beacon=$beacon)"
    }
}
