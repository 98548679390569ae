/*
 * Serializable bill-zoom record with an optional, reassignable list of AggregationLevel3 entries,
 * an amount and raw date strings. Dates are formatted through formatDayMonth each time they are
 * asked for, not stored formatted.
 */
package com.orange.care.bill.model.bill.zoom

import app.util5.DateUtils2.formatDayMonth
import java.io.Serializable

@kotlinx.serialization.Serializable
data class AggregationLevel2 (
    var aggregationLevel3: ArrayList<AggregationLevel3>?,
    val title: String? = null,
    val titleDetail: String?,
    val accessibleTitleDetail: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val includingTaxesAmount: Int = 0,
    val flag: String? = null) : Serializable {

    /**
     * String constants for flag values. Flag is a plain nullable String, so nothing limits it to
     * these.
     */
    companion object {
        const val FLAG_E = "E"
        const val FLAG_A = "A"
    }

    fun endDateFormatted() : String {
        return formatDayMonth(endDate)
    }

    fun startDateFormatted() : String {
        return formatDayMonth(startDate)
    }
}
