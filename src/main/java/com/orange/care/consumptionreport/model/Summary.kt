/*
 * Summary data for a consumption report, serializable through both kotlinx.serialization and
 * java.io.Serializable.
 */
package com.orange.care.consumptionreport.model

import kotlinx.serialization.Serializable as Serializable2
import java.io.Serializable

/**
 * Keys missing from decoded input fall back to defaults: null, or an empty graphics list.
 */
@Serializable2
data class Summary(var code: String? = null,
                   var title: String? = null,
                   var consumptionLabel: String? = null,
                   var graphics: List<Graphic>? = ArrayList()) : Serializable
