/*
 * Holds an offer's name, optional price, labels, end date and links, decoded by kotlinx
 * serialization, where every field but name defaults to null when absent. Two helpers choose a
 * pair of links based on whether a price-details link is present.
 */
package com.orange.care.o2.model.o2.details

import kotlinx.serialization.Serializable

@Serializable
data class LanmeZoDetails(
        val name: String,
        val totalPriceAmount: Int? = null,
        val deviceRentedLabel: String? = null,
        val engagementLabel: String? = null,
        val accessibleEngagementLabel: String? = null,
        val endDateLabel: String? = null,
        val accessibleEndDateLabel: String? = null,
        val endDate: String? = null,
        val priceDetailsLink: O2LinkItem? = null,
        val changeOfferLink: O2LinkItem? = null,
        val reloadOfferLink: O2LinkItem? = null,
        val subscribeOfferLink: O2LinkItem? = null,
        val servicesLink: List<O2LinkItem>? = null,
        val optionsLink: List<O2LinkItem>? = null,
        val offerComponents: ArrayList<O2LinkComponent>? = null,
        val contractActions: ArrayList<O2ContractAction>? = null
) : java.io.Serializable {


    fun isValidForCache(): Boolean {
        return true
    }

    /**
     * The presence of priceDetailsLink selects the pair (priceDetailsLink, changeOfferLink). When
     * it is null, the pair is (reloadOfferLink, subscribeOfferLink). Either result can still be
     * null.
     */
    fun getFirstLinkItem(): O2LinkItem? = if (priceDetailsLink == null) reloadOfferLink else priceDetailsLink
    fun getSecondLinkItem(): O2LinkItem? = if (priceDetailsLink != null) changeOfferLink else subscribeOfferLink


}
