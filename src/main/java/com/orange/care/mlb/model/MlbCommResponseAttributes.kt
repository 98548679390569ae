/*
 * Holds two optional strings decoded from the JSON keys ADMessage and ADReport.
 */
package com.orange.care.mlb.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let either key be absent.
 */
@Serializable
data class MlbCommResponseAttributes(
    @SerialName("ADMessage") val adMessage: String? = null,
    @SerialName("ADReport") val adReport: String? = null,
) : java.io.Serializable {
}
