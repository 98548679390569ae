package com.orange.care.rdv.model.appointment

import kotlinx.serialization.Serializable

@Serializable
data class FreeSlotResponse(
    val slots : ArrayList<DaySlot>?) : java.io.Serializable {

    fun noReduce(): List<DaySlot>? = slots

    /** Reduce the list of days to keep only those with available slot(s). */
    fun reducePhone(): List<DaySlot>? = slots?.filterTo(mutableListOf()) { !it.times.isNullOrEmpty() }

    /** Reduce the list of days to keep the days with [times][DaySlot.times], merging each run of
     *  consecutive days without times into a single entry ending on the last of them. */
    fun reduceStore(): List<DaySlot>? = slots?.fold(mutableListOf<DaySlot>()) { acc, s ->
        if (!s.times.isNullOrEmpty()) {
            acc += s // day with available times
        } else if (acc.isEmpty() || !acc.last().times.isNullOrEmpty()) {
            acc += s // first day, or the previous day had times
        } else if (acc.last().times.isNullOrEmpty()) {
            // This sets dayEnd on the same DaySlot object held in slots, so slots changes too.
            // Example: A(times), B, C, D(times) gives A, B ending on C, D.
            acc.last().dayEnd = s.day // extend the previous day without times up to this one
        }
        acc
    }
}
