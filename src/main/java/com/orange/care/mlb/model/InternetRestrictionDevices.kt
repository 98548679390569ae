/*
 * Holds one device's data, decoded by kotlinx.serialization, with every field optional and null by
 * default.
 */
package com.orange.care.mlb.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys deviceId and deviceIconURL map to id and deviceIconUrl.
 */
@Serializable
data class InternetRestrictionDevices(
    @SerialName("deviceId")
    val id: String? = null,
    val macAddress: String? = null,
    val deviceName: String? = null,
    @SerialName("deviceIconURL")
    val deviceIconUrl: String? = null,
    val connection: String? = null,
    val internetRestrictions: InternetRestrictionsListSlot? = null
) : java.io.Serializable
