/*
 * Records one named event with an optional timestamp, encoded by DateSerializer, and an optional
 * list of parameters.
 */
package com.orange.care.stat.model

import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
class BrowsingItem(
    @Serializable(with = DateSerializer::class)
    val timestamp: Date? = null,
    val event: String,
    val params: List<Param>? = null
): java.io.Serializable {
}
