package com.orange.care.account.business.appointment

import com.orange.care.rdv.model.appointment.AppointmentGetResponse

class AppointmentDataSetter(
    private val appointmentManager: AppointmentManager
) {

    /**
     * Writes go through selectAppointment instead of assigning selectedAppointment directly.
     */
    suspend fun setAppointmentData(response: AppointmentGetResponse) {
        appointmentManager.selectAppointment(response)
    }

}
