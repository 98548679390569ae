/*
 * Records the SSID, BSSID, signal, IP and state of a Wi-Fi connection. The state text is chosen
 * from a fixed table by its index.
 */
package com.orange.labs.mrnetworkcore.model

import java.io.Serializable
import kotlin.jvm.Transient

class WifiCapture : Serializable {
    companion object {
        private const val serialVersionUID = 1L

        @Transient
        private val WIFI_STATES = arrayOf(
            "DISABLING",
            "DISABLED",
            "ENABLING",
            "ENABLED",
            "UNKNOWN"
        )
    }

    var ssid: String? = null
    var bssid: String? = null
    var signalStrength = 0
    var state: String? = null
    var ipAdress: String? = null
    /**
     * Indices 0 to 4 select an entry directly, for example 3 gives "ENABLED". Any index outside
     * that range, such as 7 or -1, falls back to the last entry, "UNKNOWN".
     */
    fun setStateIndex(index: Int) {
        if (index < 0 || index >= WIFI_STATES.size) {
            state = WIFI_STATES[WIFI_STATES.size - 1]
            return
        }
        state = WIFI_STATES[index]
    }

}
