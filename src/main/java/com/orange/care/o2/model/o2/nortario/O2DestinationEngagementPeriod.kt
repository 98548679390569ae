/*
 * Period and its unit as nullable strings, serializable with kotlinx and Java.
 */
package com.orange.care.o2.model.o2.nortario

import java.io.Serializable

@kotlinx.serialization.Serializable
data class O2DestinationEngagementPeriod(
        val period: String? = null,
        val periodUnit: String? = null
) : Serializable
