/*
 * Wraps one argument-free api call that fetches the appointment list.
 */
package com.orange.care.account.business.appointment

class LoadAppointmentsLambda(
    private val appointmentManager: AppointmentManager
) {

    suspend fun invoke() =
        this.appointmentManager.api.getAppointments()
}
