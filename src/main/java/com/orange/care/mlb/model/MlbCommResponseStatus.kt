/*
 * Holds one decoded status response, mapping its mixed-case JSON keys onto Kotlin properties
 * through kotlinx.serialization, and also implements java.io.Serializable.
 */
package com.orange.care.mlb.model

import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

/**
 * Every property defaults to null, so a key missing from the payload decodes to null instead of
 * failing.
 */
@KSerializable
data class MlbCommResponseStatus(
    @SerialName("channelid")
    val channelId: Int? = null,
    @SerialName("events")
    val events: ArrayList<MlbCommResponseEvents>? = null,
    @SerialName("Diagnostics")
    val diagnostics: String? = null,
    @SerialName("DiagnosticsState")
    val diagnosticsState: DiagnosticsState? = null,
    @SerialName("DiagExecType")
    val diagExecType: String? = null,
    @SerialName("Results")
    val results: String? = null,
    @SerialName("ProductClass")
    val productClass: String? = null,
    @SerialName("BaseMAC")
    val baseMac: String? = null
) : Serializable
