package com.orange.care.o2.model.o2.nortario

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

/**
 * Suggested element of an edito
 */
@Serializable
data class O2EditoSuggestedElement(
        val id: String? = null,
        val categoryName: String? = null,
        val commercialName: String? = null,
        val validity: String? = null,
        val price: Int? = null,
        val recurringPricePeriod: String? = null,
        val link: Link? = null
) : java.io.Serializable
