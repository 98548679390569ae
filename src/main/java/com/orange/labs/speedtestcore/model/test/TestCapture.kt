/*
 * Flattens one NetworkCaptureSession into nullable device, telephony and Wi-Fi fields, all copied
 * once at construction.
 */
package com.orange.labs.speedtestcore.model.test

import app.network.capture.NetworkCaptureSession
import java.io.Serializable

class TestCapture(systemCapture: NetworkCaptureSession) : Serializable {

    var tac: String? = null
    var osVersion: String? = null
    var hardwareVersion: String? = null
    var userMnc: Int? = null
    var userMcc: Int? = null
    /**
     * Defaults to false rather than null, so it stays false when the session has no telephony
     * section.
     */
    var isOrange = false
    var cellMnc: Int? = null
    var cellMcc: Int? = null
    var cellId: Int? = null
    var lac: Int? = null
    var networkSignalStrength: Int? = null
    var bssid: String? = null
    var ssid: String? = null
    var wifiSignalStrength: Int? = null

    /**
     * Each section is copied only when present; a missing section leaves its fields at their
     * defaults.
     */
    init {
        systemCapture.device?.let {
            tac = it.tac
            osVersion =it.osVersion
            hardwareVersion = it.hardwareVersion
        }

        systemCapture.telephony?.let {
            userMnc =it.userMnc
            userMcc = it.userMcc
            isOrange = it.isOrangeUser
            cellMnc = it.cellMnc
            cellMcc = it.cellMcc
            cellId = it.cellId
            lac = it.lac
            networkSignalStrength = it.signalStrength
        }

        // wifiSignalStrength and networkSignalStrength both come from fields named signalStrength,
        // on different session sections.
        systemCapture.wifi?.let {
            bssid = it.bssid
            ssid = it.ssid
            wifiSignalStrength = it.signalStrength
        }

    }
}
