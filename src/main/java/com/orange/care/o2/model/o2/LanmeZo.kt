/*
 * LanmeZo is one offer or contract record read from JSON through kotlinx.serialization; it also
 * implements java.io.Serializable. Every field is a mutable, nullable var, and the methods only
 * read it. They pick fallback values (offer name, internet number), search installedOptions and
 * the nested installedServices tree for an option code, and derive flags from the subtype or the
 * market range code. The methods do not depend on each other and need no call order; each treats a
 * null collection as empty.
 */
package com.orange.care.o2.model.o2

import android.text.TextUtils
import com.orange.care.core.model.link.Link
import com.orange.care.portfolio.model.PortfolioItemType
import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

/**
 * SerialName maps the JSON keys elbedexRented, sponsored and usageControls to the is-prefixed
 * properties. A missing key keeps its default: an empty list for installedDevices, 0 for
 * reinitDay, false for those three booleans and null for all other fields.
 */
@KSerializable
data class LanmeZo(
        var msisdn: String? = null,
        var nds: String? = null,
        var ndip: String? = null,
        var catalogDetails: CatalogDetails? = null,
        var installedDevices: List<InstalledDevice>? = ArrayList(),
        var installedDiscounts: ArrayList<InstalledDiscount>? = null,
        var priceWithDiscounts: Int? = null,
        var priceWithRentAndDiscounts: Int? = null,
        var migrationPriceDetailsLabel: String? = null,
        var status: String? = null,
        var type: PortfolioItemType? = null,
        var subType: String? = null,
        var activationDate: String? = null,
        var engagementEndDate: String? = null,
        var reinitDay: Int? = 0,
        var engagementStatus: OfferEngagement? = null,
        @SerialName("elbedexRented") var isElbedexRented: Boolean? = false,
        var elbedexRentedPrice: Int? = null,
        @SerialName("sponsored") var isSponsored: Boolean? = false,
        @SerialName("usageControls") var isUsageControls: Boolean? = false,
        var usageControlsLink: UsageControlsLink? = null,
        var eligibilities: Eligibilities? = null,
        var changeOfferTarget: Link? = null,
        var changeOfferLink: Link? = null,
        var changeOfferLabel: String? = null,
        var installedOptions: ArrayList<InstalledOption>? = null,
        var addOptionTarget: Link? = null,
        var addOptionLink: Link? = null,
        var installedServices: ArrayList<InstalledService>? = null,
        var advantages: ArrayList<O2Advantage>? = null,
        var advantagesLink: O2AdvantagesLink? = null,
        var crossSellOpen: ArrayList<O2Advantage>? = null,
        var contractActions: ArrayList<ContractAction>? = null,
        var surveyTarget: Link? = null,
        var relatedCommercialOperation: RelatedCommercialOperation? = null,
        var reloadRemainingDays: Int? = null,
        var endDate: String? = null,
        var reloadTarget: Link? = null,
        var reloadOfferLink: ReloadOfferLink? = null,
        var subscribeTarget: Link? = null,
        var subscribeOfferLink: SubscribeOfferLink? = null,
        var ocLabel: String? = null,
        var otLabel: String? = null,
        var degradedText: String? = null,
        var multiOptionsDiscountLabel: String? = null,
        var internetPlay: InternetPlay? = null,
        var favoriteNumbers: O2Advantage? = null,
        var pushes: ArrayList<O2Push>? = null,
        var partnerSubscriptions: O2PartnerSubscriptions? = null,
        var destinationInfosLink: O2DestinationInfosLink? = null,
        var tvServices: SubscribeOfferLink? = null,
        var contractualDocuments: ArrayList<ContractualDocument>? = null,
        var subscribeIncludedServices: SubscribeOfferLink? = null,
        var openSplit: O2OpenSplit? = null,
        var heroesServices: O2AdvantagesLink? = null,
        var benificaireSponsor : O2ResponseBeneficiarySponsor? = null

) : Serializable {

    // TextUtils.isEmpty counts null as empty, so a null catalogDetails or a null or empty name
    // returns false.
    fun isValidForCache() : Boolean {
        return !TextUtils.isEmpty(catalogDetails?.name)
    }

    fun hasOption(): Boolean {
        // Elvis binds tighter than the comparison, so this reads (size ?: 0) > 0, and a null list
        // gives false.
        return if (installedOptions?.size ?: 0 > 0) {
            true
        } else {
            false
        }
    }

    /**
     * Returns the nds, else the ndip, else an empty string.
     */
    fun getInternetNumber(): String {
        // Only null falls through: an empty nds is returned as it is, and ndip is not tried.
        return nds ?: (ndip ?: "")
    }

    fun findElbeDexDevice(): InstalledDevice? {
        installedDevices?.let { listInstalledDevices ->
            val iterator = listInstalledDevices.listIterator(listInstalledDevices.size)
            while (iterator.hasPrevious()) {
                val installedDevice = iterator.previous()
                // Walks the list from the end, so the last rented Elbedex wins. When
                // elbedexRentedPrice is null, no device is ever returned.
                if (installedDevice.deviceType == "Elbedex" && installedDevice.purchaseMode == "Loué" && elbedexRentedPrice != null) {
                    return installedDevice
                }
            }
        }
        return null
    }

    fun isPrepaid(): Boolean {
        // The match ignores case, so "Prepaid" counts too; a null subType gives false.
        return "prepaid".equals(this.subType, true)
    }

    // The search goes service by service and category by category. It checks a category's own
    // items before its subCategories and returns the first match. A null optionCode matches an
    // item whose catalogDetails or code is null.
    fun getEditorialContent(optionCode: String?): EditorialContent? {
        installedServices?.forEach {
            it.categories?.forEach {
                it.items?.forEach {
                    if (optionCode == it.catalogDetails?.code) {
                        return it.editorialContent
                    }
                }
                it.subCategories?.forEach {
                    it.items?.forEach {
                        if (optionCode == it.catalogDetails?.code) {
                            return it.editorialContent
                        }
                    }
                }
            }
        }

        return null
    }

    fun getInstalledOption(optionCode: String?): InstalledOption? {
        installedOptions?.forEach {
            // The first option whose code equals optionCode is returned. As in
            // getEditorialContent, a null code matches a null optionCode.
            if (optionCode == it.catalogDetails?.code) {
                return it
            }
        }
        return null
    }

    fun getOfferName(): String? {
        // A null or empty name falls back to ocLabel, then to otLabel, which is returned even when
        // null or empty. Example: name "", ocLabel null, otLabel "X" gives "X".
        return if (!catalogDetails?.name.isNullOrEmpty()) {
            catalogDetails?.name
        } else {
            if (!ocLabel.isNullOrEmpty()) {
                ocLabel
            } else otLabel
        }
    }

    fun is4GHome(): Boolean {
        // Calling equals on the literal keeps a null catalogDetails, marketRange or code from
        // throwing; they just give false. The match is case-sensitive and does not use
        // UNIVERSE_4GHOME.
        return "FOC50000000083".equals(this.catalogDetails?.marketRange?.code)
    }

    fun getFirstCrossSellOpen(): O2Advantage? {
        // The method returns the list's first element, or null when the list is null or empty.
        if (crossSellOpen != null && crossSellOpen!!.size > 0) {
            return crossSellOpen!![0]
        }
        return null
    }

    /**
     * Check if the O2 offer contains the installed service
     * @param universe as String : refers to LanmeZo.UNIVERSE_xxx
     */
    fun hasInstalledServices(universe: String): Boolean {

        if (null == this.installedServices || this.installedServices!!.isEmpty()) {
            // Offer has no installedService.
            return false
        } else {
            for (service: InstalledService in this.installedServices!!) {
                // The id must equal universe exactly, including case; the companion's UNIVERSE_
                // constants hold values to pass here.
                if (universe == service.id) return true
            }
        }

        return false
    }

    companion object {
        const val UNIVERSE_MOBILE: String = "MOBILE"
        const val UNIVERSE_FIXE: String = "FIXE"
        const val UNIVERSE_INTERNET: String = "INTERNET"
        const val UNIVERSE_PHONE: String = "PHONE"
        const val UNIVERSE_TV: String = "TV"
        const val UNIVERSE_HOME: String = "HOME"
        const val UNIVERSE_4GHOME: String = "4GHOME"
        const val UNIVERSE_XGHOME: String = "XGHOME"
    }
}
