/*
 * Groups Usage entries under an optional Filter and label; usages starts empty, not null.
 */
package com.orange.care.consumptionreport.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class GeographicalFilter(
    var filter: Filter? = null,
    var label: String? = null,
    var usages: MutableList<Usage> = mutableListOf()
) : Serializable
