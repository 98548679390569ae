/*
 * Holds a decoded advantages response, with an edito and four optional advantage lists, and tells
 * whether it carries enough list data to cache.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.ArrayList

/**
 * Every field defaults to null, so a key missing from the JSON leaves that part null rather than
 * failing decoding.
 */
@Serializable
data class O2ResponseAdvantage(
    @SerialName("edito") val edito: Edito? = null,
    @SerialName("linkedDiscountProducts") val linkedDiscountProducts: ArrayList<O2Advantage>? = null,
    @SerialName("linkedPartnerProducts") val linkedPartnerProducts: ArrayList<O2Advantage>? = null,
    @SerialName("linkedAsServices") val linkedAsServices: ArrayList<O2Advantage>? = null,
    @SerialName("editorialInfo") val editorialInfo: ArrayList<O2Advantage>? = null
) : java.io.Serializable {

    /**
     * True when at least one of the four lists is non-null, even if empty; edito is not checked,
     * so a response with only edito gives false.
     */
    fun isValidForCache(): Boolean {
        return !(linkedDiscountProducts == null &&
                linkedPartnerProducts == null &&
                linkedAsServices == null &&
                editorialInfo == null)
    }
}
