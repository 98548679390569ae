/*
 * Describes one consumption bundle and reads the JSON keys summary and details into renamed
 * properties.
 */
package com.orange.care.conso.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConsumptionBundle(
    val bundleCode: String? = null,
    val bundleType: String? = null,

    @SerialName("summary")
    val bundleSummary: BundleSummary? = null,
    val gaugeInfo: GaugeInfo? = null,

    @SerialName("details")
    val bundleDetails: BundleDetails? = null,
    val userActivityAccess: Boolean? = false

) : java.io.Serializable {

    /**
     * Status labels kept as compile-time string constants on the companion, so they are reachable
     * without an instance.
     */
    companion object {
        const val SEUIL_ATTEINT = "SeuilAtteint"
        const val CODE_EPUISE = "EPUISE"
        const val CODE_SOLDE = "SOLDE"
        const val CODE_LIBI = "LIBI"
    }
}
