/*
 * Holds one destination option as plain data that both kotlinx.serialization and Java object
 * serialization can handle.
 */
package com.orange.care.o2.model.o2.nortario

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input that lacks any key still decodes instead of failing.
 */
@Serializable
data class O2DestinationOption(
    val id: String? = null,
    val name: String? = null,
    val price: Int? = null,
    val recurringPrice: String? = null,
    val engagement: Boolean? = null,
    val engagementPeriod: O2DestinationEngagementPeriod? = null,
    val link: Link? = null,
    val optionalServiceCode: String? = null
) : java.io.Serializable
