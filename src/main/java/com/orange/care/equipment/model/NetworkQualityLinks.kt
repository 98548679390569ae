/*
 * Carries optional network-quality links, each null when absent from the serialized data, and
 * supports both kotlinx and Java serialization.
 */
package com.orange.care.equipment.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class NetworkQualityLinks(
    val survey: Link? = null,
    val bundleReloading: Link? = null,
    val hlrResync: Link? = null,
    val incidentTracking: Link? = null,
    val networkDiagnosis: Link? = null,
    val wifiCalling: Link? = null,
    val wifiRepeaters: Link? = null,
    val otherAddressQuality: Link? = null,
    val info5g: Link? = null
) : java.io.Serializable {

    /**
     * Always true, even when every link is null.
     */
    fun isValidForCache(): Boolean = true
}
