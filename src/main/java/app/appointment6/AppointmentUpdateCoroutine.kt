/*
 * Sends a new time slot and cid for an appointment to the appointment manager.
 */
package app.appointment6

import app.account.AppointmentModule
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.TimeSlot

suspend fun updateAppointment(viewModel: AppointmentViewModel
                              , appointment: AppointmentGetResponse
                              , cid: String
                              , timeSlot: TimeSlot) {

    // The manager's result, whether success or failure, goes straight into updateResult for
    // observers of the view model.
    viewModel.updateResult.value = AppointmentModule.getManager().updateSlot(appointment, cid, timeSlot)
}
