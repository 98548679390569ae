package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

@Serializable
sealed class O2DiscountRightsItem {

    /**
     * Every property defaults to null, so JSON lacking any key still decodes.
     */
    @Serializable
    data class Beneficiary(
        val discountStatus: String? = null,
        val cid: String? = null,
        val line: String? = null,
        val offerName: String? = null,
        val priceInfo: String? = null,
        val additionalPriceInfo: String? = null,
        val actions: ArrayList<BeneficiarieAction>? = null,
        val delete: DeleteAction? = null
    ) : O2DiscountRightsItem()

    /**
     * availableInfo is a var, so it can be changed after decoding.
     */
    @Serializable
    data class BeneficiaryAdd(
        val title: String? = null,
        var availableInfo: String? = null,
        val actions: ArrayList<BeneficiarieAction>? = null
    ) : O2DiscountRightsItem()
}
