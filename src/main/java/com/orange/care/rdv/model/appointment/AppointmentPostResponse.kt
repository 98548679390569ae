/*
 * Holds an optional integer id and AppointmentType, both null by default, readable by kotlinx
 * serialization and Java serialization.
 */
package com.orange.care.rdv.model.appointment

import java.io.Serializable
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
data class AppointmentPostResponse(
    var id: Int? = null
            , var relatedAppointmentType: AppointmentType? = null
) : Serializable
