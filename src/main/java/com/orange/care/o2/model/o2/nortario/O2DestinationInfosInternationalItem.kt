/*
 * One international destination entry; every field defaults to null, so kotlinx.serialization
 * decoding tolerates any of them being absent.
 */
package com.orange.care.o2.model.o2.nortario

import java.io.Serializable

@kotlinx.serialization.Serializable
data class O2DestinationInfosInternationalItem (
    val activated: Boolean? = null,
    val flagInfo: O2FlagInfo? = null,
    val usages: List<O2DestinationUsage>? = null

) : Serializable
