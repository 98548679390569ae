/*
 * Holds a fixed id and duration with an editable description, all nullable strings, serializable
 * through either mechanism.
 */
package com.orange.care.rdv.model.appointment

import java.io.Serializable
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
data class AppointmentReason(
    val id: String? = null
    , var description: String? = null
    , val duration: String? = null
) : Serializable
