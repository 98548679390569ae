/*
 * Models the roaming section: activation, flag info and usages.
 */
package com.orange.care.o2.model.o2.nortario

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All fields default to null, so an empty JSON object decodes.
 */
@Serializable
data class O2DestinationInfosRoaming(
    @SerialName("activated")
    val activated: Boolean? = null,

    @SerialName("flagInfo")
    val flagInfo: O2FlagInfo? = null,

    @SerialName("usages")
    val usages: List<O2DestinationUsage>? = null
) : java.io.Serializable
