/*
 * Groups time slots under a day string; dayEnd stays reassignable, and times has no default, so
 * callers must pass it.
 */
package com.orange.care.rdv.model.appointment

import kotlinx.serialization.Serializable

@Serializable
data class DaySlot(
    val day: String? = null,
    var dayEnd: String? = null,
    val times: ArrayList<TimeSlot>?,
) : java.io.Serializable
