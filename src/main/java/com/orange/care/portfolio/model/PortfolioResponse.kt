/*
 * Models an account's contract list with a default contract id and two identity flags, decoded by
 * kotlinx with the JSON keys contracts and isCockpitIdentity. Lookup helpers scan portfolioItems
 * linearly: the default item and isDefaultItem both match on contractId, while VIM eligibility
 * splits the items between getPortfolioVimItems and hasBrandItems. Whether the response may be
 * cached depends on the error inherited from AbstractError.
 */
package com.orange.care.portfolio.model

import com.orange.care.core.model.erable.AbstractError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PortfolioResponse(
    // Default contract id
    var defaultContractId: String? = null,
    @SerialName("contracts")
    // List of contracts associated to the account
    var portfolioItems: List<PortfolioItem>? = ArrayList(),
    // User is a FIS user ?
    var isFirstIdentity: Boolean? = false,
    // User is a SOPRANO user ?
    @SerialName("isCockpitIdentity")
    var isSoprano: Boolean? = false
) : AbstractError(), java.io.Serializable {

    val defaultPortfolioItem: PortfolioItem?
        get() = getPortfolioItemByContractId(defaultContractId)

    // Get the family main PortfolioItem: the first item whose type is OPEN
    val familyMainItem: PortfolioItem?
        get() = portfolioItems?.find { it.getPortfolioItemType() == PortfolioItemType.OPEN }

    /**
     * Returns the first item whose contractId equals the argument. A null list, a null id or no
     * match all give null, so duplicate ids resolve to the earliest item.
     */
    fun getPortfolioItemByContractId(contractId: String?): PortfolioItem? {
        if (portfolioItems != null && contractId != null) {
            for (portfolioItem in portfolioItems!!) {
                if (contractId == portfolioItem.contractId) {
                    return portfolioItem
                }
            }
        }

        return null
    }

    fun getPortfolioVimItems(): MutableList<PortfolioItem> {
        val vimItems = mutableListOf<PortfolioItem>()
        portfolioItems?.forEach {
            if (it.isVimEligible()) {
                vimItems.add(it)
            }
        }
        return vimItems
    }

    /**
     * Only non-VIM items count, so a brand present solely on VIM-eligible items yields false.
     */
    fun hasBrandItems(brand: PortfolioItemBrand?): Boolean {
        if (brand != null
            && portfolioItems != null
        ) {
            for (portfolioItem in portfolioItems!!) {
                if (!portfolioItem.isVimEligible() && brand == portfolioItem.brand) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * A null defaultContractId never matches, even against an item whose contractId is also null.
     */
    fun isDefaultItem(item: PortfolioItem?): Boolean {
        return if (item != null && defaultContractId != null) {
            defaultContractId == item.contractId
        } else false
    }

    override fun isValidForCache(): Boolean {
        return error == null
    }
}
