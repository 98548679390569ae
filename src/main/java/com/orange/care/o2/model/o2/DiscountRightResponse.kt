/*
 * Models one discount right decoded by kotlinx.serialization, with usage counts, beneficiaries and
 * legal text, and is also java.io.Serializable.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable
import java.util.ArrayList

/**
 * Every property defaults to null, so absent JSON keys decode without error.
 */
@Serializable
data class DiscountRightResponse(
    val id: String? = null,
    val offerName: String? = null,
    val label: String? = null,

    val edito: DiscountRightEdito? = null,

    val available: Int? = null,
    val availableInfo: String? = null,
    val consumed: Int? = null,
    val consumedInfo: String? = null,
    val totalAllowed: Int? = null,

    val beneficiaries: ArrayList<O2DiscountRightsItem.Beneficiary>? = null,
    val addBeneficiary: O2DiscountRightsItem.BeneficiaryAdd? = null,

    val legalNotice: ArrayList<String>? = null
) : java.io.Serializable {
    /**
     * Cacheable only when id is neither null nor empty; any other field may still be null.
     */
    fun isValidForCache(): Boolean = !id.isNullOrEmpty()
}
