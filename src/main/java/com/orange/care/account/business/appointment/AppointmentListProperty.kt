/*
 * Reads and writes the appointment list held in the shared AppointmentManager.
 */
package com.orange.care.account.business.appointment

import com.orange.care.rdv.model.appointment.AppointmentGetResponse

class AppointmentListProperty(
    private val appointmentManager: AppointmentManager
) {

    fun getAppointments(): List<AppointmentGetResponse>? {
        return appointmentManager.appointments
    }

    /**
     * Assigns directly with no cache save, unlike UpdateAppointmentListFunction.
     */
    fun setAppointments(list: List<AppointmentGetResponse>) {
      appointmentManager.appointments = list
    }

}
