/*
 * Wraps one optional url string, defaulting to null, for kotlinx and Java serialization.
 */
package com.orange.care.rdv.model.appointment

import kotlinx.serialization.Serializable

@Serializable
data class AppointmentVisioMeet(
    val url: String? = null,
) : java.io.Serializable {
}
