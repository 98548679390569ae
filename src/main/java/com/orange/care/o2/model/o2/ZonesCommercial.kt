/*
 * Groups offer, options and TV zones; only tv is read-only after construction.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

@Serializable
data class ZonesCommercial(
    var offer: ZonesOfferOption? = null,
    var options: ZonesOfferOption? = null,
    val tv: O2ZonesTvPush? = null
) : java.io.Serializable
