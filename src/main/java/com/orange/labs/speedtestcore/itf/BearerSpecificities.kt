/*
 * Holds one Bearer per network type, read from underscore-prefixed keys.
 */
package com.orange.labs.speedtestcore.itf

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails unless all six keys appear.
 */
@Serializable
data class BearerSpecificities(
    @SerialName("_2g") val config2G: Bearer,
    @SerialName("_3g") val config3G: Bearer,
    @SerialName("_4g") val config4G: Bearer,
    @SerialName("_5g") val config5G: Bearer,
    @SerialName("_ho") val configHo: Bearer,
    @SerialName("_wifi") val configWifi: Bearer
)
