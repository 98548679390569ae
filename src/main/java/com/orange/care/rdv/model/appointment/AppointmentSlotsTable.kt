/*
 * Holds one appointment slot's id and time, serializable by kotlinx.serialization and Java
 * serialization.
 */
package com.orange.care.rdv.model.appointment

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class AppointmentSlotsTable(
        val id: Int? = null,
        val time: String? = null
) : JavaSerializable {
    /**
     * Shows only the time, or an empty string when time is null.
     */
    override fun toString(): String = time ?: ""
}
