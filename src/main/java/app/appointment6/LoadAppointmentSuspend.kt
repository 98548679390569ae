/*
 * Calls the manager's submitAppointment and stores the result in the view model's createResult.
 */
package app.appointment6

import app.account.AppointmentModule

suspend fun loadAppointmentSuspend(viewModel: AppointmentViewModel) {

    viewModel.createResult.value = AppointmentModule.getManager().submitAppointment()
}
