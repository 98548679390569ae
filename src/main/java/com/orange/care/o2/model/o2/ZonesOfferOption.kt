/*
 * Holds an optional ZonesPush list, serializable by both kotlinx and Java.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

/**
 * Default null lets input omit pushes.
 */
@Serializable
data class ZonesOfferOption (
    var pushes: ArrayList<ZonesPush>? = null
): java.io.Serializable
