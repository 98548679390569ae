/*
 * Groups alert and helping push zones, each null when absent from input.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

@Serializable
data class ZoneRelational(
    var alert: ZonesPushes? = null,
    var helping: ZonesPushes? = null
) : java.io.Serializable
