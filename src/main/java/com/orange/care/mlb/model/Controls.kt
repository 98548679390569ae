package com.orange.care.mlb.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every flag defaults to true, so a check missing from the decoded data counts as passed.
 */
@Serializable
data class Controls(
    @SerialName("isWifiEnabled")
    val isWifiEnabled: Boolean = true,                 // Le wifi est activé ou pas sur la elbedex
    @SerialName("isWifi5gActivated")
    val isWifi5GHzActivated: Boolean = true,            // Le wifi 5Ghz est activé
    @SerialName("isWpsAvailableOnWifi5g")
    val isWpsAvailableOnWifi5GHz: Boolean = true,       // Le bouton wps est disponible sur le wifi 5 Ghz
    val isDeviceConnectedOnElbedex: Boolean = true      // Le device est connecté sur la elbedex
): java.io.Serializable
