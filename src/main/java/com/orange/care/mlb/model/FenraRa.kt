/*
 * Holds one device's MAC address, serial number, name and optional type and connection strings. It
 * supports both Java serialization and kotlinx.serialization. The nested object holds fixed type
 * strings.
 */
package com.orange.care.mlb.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class FenraRa(var macAddress: String,
                   var deviceType: String? = null,
                   var connectionType: String? = null,
                   var name: String,
                   var serialNumber: String):Serializable {

    object FenraRaConstant {
        const val NEW_DEVICE_TYPE = "new"

        const val EXTENDER_WIFI6_TYPE = "repeteurwifi6"

        const val EXTENDER_WIFI_DEV = "SAH AP"
    }
}
