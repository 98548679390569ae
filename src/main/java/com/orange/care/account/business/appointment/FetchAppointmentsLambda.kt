/*
 * Wraps one api call that looks up appointments by phone, passing the three stored strings in
 * constructor order.
 */
package com.orange.care.account.business.appointment

class FetchAppointmentsLambda(
    private val appointmentManager: AppointmentManager,
    private val log: String,
    private val line: String,
    private val line2: String
) {

    suspend fun invoke() =
        this.appointmentManager.api.getAppointmentByPhone(log, line, line2)
}
