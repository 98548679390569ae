/*
 * Callable wrapper: invoking it with an appointment runs selectAppointment on the wrapped manager.
 */
package com.orange.care.account.business.appointment

import com.orange.care.rdv.model.appointment.AppointmentGetResponse

internal class AppointmentResponseFunction(private val receiver: AppointmentManager) {
    operator fun invoke(appointment: AppointmentGetResponse) {
        with(receiver) { selectAppointment(appointment) }
    }
}
