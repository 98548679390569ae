/*
 * Serializable record of a device's nullable MAC address, room id and device id.
 */
package com.orange.care.mlb.model

import kotlinx.serialization.Serializable

@Serializable
data class Device(
    var macAddress: String?,
    var roomId: String?,
    var deviceId: String?
): java.io.Serializable
