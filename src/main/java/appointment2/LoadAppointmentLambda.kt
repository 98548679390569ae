/*
 * Stores the manager's submitAppointment result in viewModel.confirmation.
 */
package appointment2

import app.account.AppointmentModule

suspend fun loadAppointment(viewModel: AppointmentBookingViewModel) {
	viewModel.confirmation.value = AppointmentModule.getManager().submitAppointment()
}
