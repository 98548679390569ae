/*
 * Reads and writes the selected appointment held in the shared AppointmentManager.
 */
package com.orange.care.account.business.appointment

import com.orange.care.rdv.model.appointment.AppointmentGetResponse

class AppointmentDataProperty(
    private val appointmentManager: AppointmentManager
) {

    fun getAppointmentData(): AppointmentGetResponse? {
        return appointmentManager.selectedAppointment
    }

    fun setAppointmentData(response: AppointmentGetResponse?) {
      // Assigns directly, bypassing selectAppointment; passing null clears the selection.
      appointmentManager.selectedAppointment = response
    }

}
