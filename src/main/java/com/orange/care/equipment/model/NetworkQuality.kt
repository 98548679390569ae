/*
 * Holds a network-quality record decoded by kotlinx.serialization under the listed keys. Every
 * field except links defaults to null, so links must appear in the input, even as null.
 */
package com.orange.care.equipment.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NetworkQuality(
    @SerialName("id") val id: String? = null,
    @SerialName("callQuality") val callQuality: Boolean? = null,
    @SerialName("internetQuality") val internetQuality: Boolean? = null,
    @SerialName("fairUseReached") val fairUseReached: Boolean? = null,
    @SerialName("phoneBundleBlocked") val phoneBundleBlocked: Boolean? = null,
    @SerialName("links") val links: NetworkQualityLinks?
) : java.io.Serializable {
    /**
     * Returns true unconditionally, so every instance counts as cacheable.
     */
    fun isValidForCache() = true
}
