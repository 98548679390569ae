/*
 * Serializable container for device and subscriber identifiers, all nullable strings that stay
 * null until a caller sets them. The fixed serialVersionUID keeps saved streams compatible.
 */
package com.orange.labs.mrnetworkcore.model

import java.io.Serializable

class DeviceCapture : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }

    var tac: String? = null
    var deviceId: String? = null
    var deviceNumber: String? = null
    var simSerialNumber: String? = null
    var hardwareVersion: String? = null
    var osVersion: String? = null
    var subscriberId: String? = null
}
