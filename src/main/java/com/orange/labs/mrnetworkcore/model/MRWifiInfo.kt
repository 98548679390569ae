/*
 * Holds a Wi-Fi network's SSID, a display signal level and a hotspot flag. The level can only
 * change through updateRSSISignal.
 */
package com.orange.labs.mrnetworkcore.model

import android.net.wifi.WifiManager
import location2.ShortDateFormat
import java.io.Serializable

/**
 * Encapsulate Wifi related information.
 */
class MRWifiInfo(val sSID: String?, pWifiDisplayLevel: Int, val isHotspot: Boolean?) :
    Serializable {
    var wifiDisplayLevel: Int = pWifiDisplayLevel
        private set

    fun getSSIDToDisplay(): String = ShortDateFormat.convertFromQuotedString(sSID)

    override fun toString(): String {
        return "MRWifiInfo{" +
                "mSSID='" + sSID + '\'' +
                ", mWifiDisplayLevel=" + wifiDisplayLevel +
                ", mHotspot=" + isHotspot +
                '}'
    }

    /**
     * An RSSI of -1 means no reading and leaves the level unchanged. Any other value is reduced to
     * one of four buckets, 0 to 3.
     */
    fun updateRSSISignal(pRSSI: Int) {
        var rssi = pRSSI
        if (rssi != -1) {
            rssi = WifiManager.calculateSignalLevel(rssi, 4)
            wifiDisplayLevel = rssi
        }
    }
}
