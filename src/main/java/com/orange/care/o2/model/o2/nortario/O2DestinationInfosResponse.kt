/*
 * Models a destination-info JSON reply as header, roaming and international sections plus
 * editorial content, and also implements java.io.Serializable.
 */
package com.orange.care.o2.model.o2.nortario

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only editorialContent may be absent from the JSON; the other three keys must appear, even if
 * null.
 */
@Serializable
data class O2DestinationInfosResponse(
    @SerialName("header")
    val o2DestinationInfosHeader: O2DestinationInfosHeader?,

    @SerialName("roaming")
    val o2DestinationInfosRoaming: O2DestinationInfosRoaming?,

    @SerialName("international")
    val o2DestinationInfosInternational: O2DestinationInfosInternational?,

    @SerialName("editorialContent")
    val editorialContent: O2EditorialContent? = null
) : java.io.Serializable
