/*
 * Holds Wi-Fi settings that can be serialized by both kotlinx.serialization and java.io, with
 * every field defaulting to null.
 */
package com.orange.care.mlb.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class WifiParametersStandard(
    val frequency: String? = null,
    var ssid: String? = null,
    var securityKey: String? = null,
    val securityMode: SecurityMode? = null
): Serializable
