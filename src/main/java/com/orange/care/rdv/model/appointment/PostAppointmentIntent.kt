/*
 * Serializable payload naming an appointment type together with the external identifiers it
 * relates to.
 */
package com.orange.care.rdv.model.appointment

import kotlinx.serialization.Serializable

@Serializable
data class PostAppointmentIntent (
    val relatedAppointmentType : AppointmentType,
    val relatedExternalIds : List<AppointmentGetResponse.RelatedExternalIds>
)
