/*
 * Sends a contact update for an existing appointment through the manager's API, keyed by the
 * response id; a null id throws before any request.
 */
package com.orange.care.account.business.appointment

import com.orange.care.rdv.model.appointment.AppointmentGetResponse

internal class AppointmentContactUpdateSender(
    private val manager: AppointmentManager,
    private val response: AppointmentGetResponse,
    private val update: AppointmentManager.ContactUpdate,
) {
    suspend operator fun invoke() = manager.api.updateAppointment(response.id!!, AppointmentManager.toRequestBody(update))
}
