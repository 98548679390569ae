/*
 * Exposes the manager's selectedAppointment as a get/set pair that reads and writes that field
 * directly, including null.
 */
package com.orange.care.account.business.appointment

import com.orange.care.rdv.model.appointment.AppointmentGetResponse

internal class AppointmentResponseProperty(private val receiver: AppointmentManager) {
    fun get() = receiver.selectedAppointment
    fun set(value: AppointmentGetResponse?) {
        receiver.selectedAppointment = value
    }
}
