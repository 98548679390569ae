/*
 * Holds an appointment's optional nature, category and context; only context can be reassigned
 * after construction.
 */
package com.orange.care.rdv.model.appointment

import kotlinx.serialization.Serializable

@Serializable
data class AppointmentType(
    val nature: AppointmentNatureType? = null,
    val category: AppointmentCategory? = null,
    var context: AppointmentContext? = null,
) : java.io.Serializable
