/*
 * Describes how one usage destination is covered by an offer. It can be decoded with
 * kotlinx.serialization and passed as java.io.Serializable. Every field is nullable and defaults
 * to null, so a missing key decodes to null.
 */
package com.orange.care.o2.model.o2.nortario

import kotlinx.serialization.Serializable

@Serializable
data class O2DestinationUsageOfferInfo(
        val included: Boolean? = null,
        val value: Int? = null,
        val unitValue: String? = null,
        val limitation: String? = null,
        val additionalInfo: String? = null,
        val connectionCost: Int? = null,
        val targetSupports: List<String>? = null
) : java.io.Serializable {
        /**
         * These are fixed string values; nothing in this class checks its fields against them.
         */
        companion object {
                const val FAIR_USE = "Fair use"
                const val BLOCKED = "Blocked"
                
                const val SUPPORT_MOBILE = "Mobiles"
                const val SUPPORT_LANDLINE = "Fixes"
        }
}
