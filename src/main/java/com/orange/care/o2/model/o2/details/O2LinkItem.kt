/*
 * Holds one serializable link entry with optional labels, a link target, an identifier and a push
 * flag, and every field defaults so partial data still builds. The companion's identifier
 * constants are compared against id, and the two style checks return true only for the add-offer
 * and add-option identifiers.
 */
package com.orange.care.o2.model.o2.details

import com.orange.care.core.model.link.Link
import java.io.Serializable

/**
 * Uses both kotlinx serialization and java.io.Serializable, so either mechanism can handle it.
 */
@kotlinx.serialization.Serializable
data class O2LinkItem(
    val label: String? = null,
    val name: String? = null,
    val accessibleName: String? = null,
    val description: String? = null,
    val trackingLabel: String? = null,
    val accessiblePriceDetailsLabel: String? = null,
    val link: Link? = null,
    val id: String? = null,
    val isPushEnabled: Boolean? = true
) : Serializable {
    companion object {
        const val ID_WIFI = "WIFI"
        const val ID_MULTI_TV = "MULTI_TV"
        const val ID_PACKAGE = "PACKAGE"
        const val ID_ABONNEMENTS_PARTENAIRES = "ABONNEMENTS_PARTENAIRES"
        const val ID_HEROES_SERVICES = "HEROES_SERVICES"
        const val ID_ADVANTAGES = "ADVANTAGES"
        const val ID_LOYALTY = "LOYALTY"
        const val ID_DESTINATIONINFOS = "DESTINATIONINFOS"
        const val ID_ADD_OFFER = "ADD_OFFER"
        const val ID_TV_SUBSCRIPTION = "TV_SUBSCRIPTION"
        const val ID_USAGECONTROLS = "USAGECONTROLS"
        /**
         * Matching uses this value, "ADDOPTIONLINK", not the constant's name.
         */
        const val ID_ADD_OPTION = "ADDOPTIONLINK"
        const val ID_DEPRECATED_DECODER = "DEPRECATED_DECODER"
    }
    /**
     * Case-sensitive, so "add_offer" gives false. A null id also gives false through Kotlin's
     * nullable String.equals.
     */
    fun shouldBold() = id.equals(ID_ADD_OFFER, ignoreCase = false) || id.equals(ID_ADD_OPTION, ignoreCase = false)
    fun shouldTint() = id.equals(ID_ADD_OFFER, ignoreCase = false) || id.equals(ID_ADD_OPTION, ignoreCase = false)
}
