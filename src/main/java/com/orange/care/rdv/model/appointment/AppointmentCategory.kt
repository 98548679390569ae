/*
 * Appointment category with an optional id and a mutable description, serializable through both
 * kotlinx and java.io.
 */
package com.orange.care.rdv.model.appointment

import kotlinx.serialization.Serializable

@Serializable
data class AppointmentCategory(
    val id: Int? = null,
    var description: String? = null,
) : java.io.Serializable
