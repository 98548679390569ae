/*
 * Holds a nullable push list that both kotlinx and Java serialization can handle.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

@Serializable
data class ZonesPushes(
    var pushes: ArrayList<ZonesPush>? = null
) : java.io.Serializable
