/*
 * Bundles commercial, pricing and relational zones, all nullable and defaulting to null.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

@Serializable
data class Zones(
    var commercial: ZonesCommercial? = null,
    var pricing: ZonesPushes? = null,
    var relational: ZoneRelational? = null
) : java.io.Serializable
