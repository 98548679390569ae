/*
 * Pairs a date string with its appointment slots and checks that both are usable.
 */
package com.orange.care.rdv.model.appointment

import java.io.Serializable

@kotlinx.serialization.Serializable
data class AppointmentDaysTable(
    var date: String? = null,
    var slots: List<AppointmentSlotsTable>? = null
): Serializable {
    fun isValid() : Boolean {
        // An empty slot list fails the check just like a null one.
        return date != null  && slots != null && slots!!.isNotEmpty()
    }
}
