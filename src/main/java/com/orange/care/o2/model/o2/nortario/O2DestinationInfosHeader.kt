package com.orange.care.o2.model.o2.nortario

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Destination infos page header
 */
@Serializable
data class O2DestinationInfosHeader(
    val type: O2DestType?,
    val msisdn: String? = null,
    val ndip: String? = null,
    val offerType: LanmeZoType? = null,
    @SerialName("from")
    val fromCountry: O2Country?,
    @SerialName("to")
    val toCountry: O2Country?,
    val destinationType: O2DestinationType?,
    val flagInfo: O2FlagInfo?,
    @SerialName("backgroundImageURL")
    val backgroundImageUrl: String?
) : java.io.Serializable
