/*
 * Re-posts an existing appointment response, converted to a request body, to the manager's create
 * endpoint with type OMOI.
 */
package com.orange.care.account.business.appointment

import com.orange.care.rdv.model.appointment.AppointmentGetResponse

internal class AppointmentOmoiUpdateAction(
    private val manager: AppointmentManager,
    private val response: AppointmentGetResponse
) {
    suspend operator fun invoke() = manager.api.createAppointment(
        AppointmentManager.toRequestBody(response), "OMOI"
    )
}
