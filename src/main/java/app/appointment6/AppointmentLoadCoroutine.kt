/*
 * Asks the appointment manager to update the appointment's contact, then publishes the result
 * through the view model's fetchResult.
 */
package app.appointment6

import app.account.AppointmentModule
import com.orange.care.rdv.model.appointment.AppointmentGetResponse

suspend fun fetchAppointment(viewModel: AppointmentViewModel, appointment: AppointmentGetResponse) {
    viewModel.fetchResult.value = AppointmentModule.getManager().updateContact(appointment)
}
