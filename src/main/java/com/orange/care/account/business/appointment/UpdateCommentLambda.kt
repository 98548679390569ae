/*
 * Sends a comment change for one appointment through the manager's api, converting it with
 * AppointmentManager.toRequestBody.
 */
package com.orange.care.account.business.appointment

import com.orange.care.rdv.model.appointment.AppointmentGetResponse

class UpdateCommentLambda(
    private val appointmentManager: AppointmentManager,
    private val appointment: AppointmentGetResponse,
    private val commentUpdate: AppointmentManager.CommentUpdate
) {

    /**
     * A null appointment id throws NullPointerException before any request is made.
     */
    suspend fun invoke() =
        this.appointmentManager.api.updateAppointment(appointment.id!!, AppointmentManager.toRequestBody(commentUpdate))
}
