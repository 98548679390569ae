/*
 * Holds one consumption-report detail: optional labels, an average, three rates, bill lines and
 * carbon figures, all mutable and defaulting to null or an empty list.
 */
package com.orange.care.consumptionreport.model

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

/**
 * Both kotlinx and Java serialization apply, so the nested types must support each.
 */
@Serializable
data class Detail(
        var information: String? = null,
        var noConsumptionLabel : String? = null,
        var average: Average? = null,
        var included: Rate? = null,
        var beyond: Rate? = null,
        var outOf: Rate? = null,
        var billDetails: MutableList<BillDetail> = mutableListOf(),
        var label: String? = null,
        var carbonVolume : Int? = null,
        var carbonUnit : String? = null
) : JavaSerializable
