/*
 * Wraps one optional code string, null when absent from decoded JSON.
 */
package com.orange.care.o2.model.o2

import java.io.Serializable
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
data class MarketRange(
    var code: String? = null
): Serializable
