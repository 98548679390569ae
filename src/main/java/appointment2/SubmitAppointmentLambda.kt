/*
 * Sends the given response through AppointmentOmoiUpdateAction using the manager's
 * getGenericNetworkResponse, then publishes the result to viewModel.appointment.
 */
package appointment2

import app.account.AppointmentModule
import com.orange.care.account.business.appointment.AppointmentOmoiUpdateAction
import com.orange.care.rdv.model.appointment.AppointmentGetResponse

suspend fun submitAppointmentResponse(viewModel: AppointmentBookingViewModel, response: AppointmentGetResponse) {
	val manager = AppointmentModule.getManager()
	viewModel.appointment.value = manager.getGenericNetworkResponse(
			call = AppointmentOmoiUpdateAction(
					manager,
					response
			)::invoke
	)
}
