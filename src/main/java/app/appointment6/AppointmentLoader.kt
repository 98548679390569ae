/*
 * Passes the appointment response to the appointment manager's comment update and publishes the
 * returned value as the view model's save state.
 */
package app.appointment6

import app.account.AppointmentModule
import com.orange.care.rdv.model.appointment.AppointmentGetResponse

class AppointmentLoader(private val viewModel: AppointmentViewModel, private val response: AppointmentGetResponse) {
    suspend fun load() {
        viewModel.saveState.value = AppointmentModule.getManager().updateComment(response)
    }
}
