/*
 * Request body pairing a customer with the appointment data.
 */
package com.orange.care.rdv.model.appointment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both parts default to null, so either may be left out.
 */
@Serializable
data class AppointmentRequest (

		@SerialName("customer")
		var appointmentCustomer: AppointmentCustomer? = null ,

		@SerialName("rdv")
		var appointmentData: AppointmentData? = null
) : java.io.Serializable
