/*
 * Describes one installed option for display, decoded from JSON by kotlinx.serialization and also
 * Java-serializable; the JSON key accessiblePriceLabel fills priceDescription.
 */
package com.orange.care.o2.model.o2.details

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

/**
 * Only optionLink has no default, so decoding fails when its key is absent, though an explicit
 * null is accepted.
 */
@Serializable
data class LanmeZoInstalledOption(
        val name: String?  = null,
        val code: String? = null,
        val status: String? = null,
        val classifications: ArrayList<O2OptionClassification>? = null,
        val substitutesPriceInfo: String? = null,
        val priceLabel: String? = null,
        @SerialName("accessiblePriceLabel")
        val priceDescription: String? = null,
        val infos: ArrayList<String>? = null,
        val accessibleInfos: ArrayList<String>? = null,
        val optionLink: O2OptionLinkItem?,
        val picto: LanmeZoPicto? = null,
        val products: LanmeZoProducts? = null,
) : JavaSerializable {
    /**
     * Accepts every instance, whatever its fields hold.
     */
    fun isValidForCache(): Boolean {
        return true
    }
}
