/*
 * Pairs optional home and mobile international destination entries, serializable through both
 * kotlinx.serialization and java.io.Serializable.
 */
package com.orange.care.o2.model.o2.nortario

import java.io.Serializable

@kotlinx.serialization.Serializable
data class O2DestinationInfosInternational (
    val home: O2DestinationInfosInternationalItem?,
    val mobile: O2DestinationInfosInternationalItem?
) : Serializable
