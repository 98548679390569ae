package app.ui7

import app.account.AppointmentModule
import com.orange.care.account.business.appointment.FetchAppointmentsLambda

/**
 * Runs the appointment operation for the given [phone] and publishes each result to [viewModel].
 *
 */
suspend fun savePhoneAppointment(
    viewModel: AppointmentViewModel,
    id: String,
    type: String,
    phone: String,
) {
    // Same wrapper as loading, but results go to appointmentResult, leaving the displayed
    // appointment state untouched.
    val appointmentData = AppointmentModule.getManager().let { manager ->
        manager.performFlowOperation(
            { manager.selectedAppointment },
            { manager.selectAppointment(it) },
        ) {
            FetchAppointmentsLambda(manager, id, type, phone).invoke()
        }
    }
    appointmentData.collect {
        viewModel.appointmentResult.value = it
    }
}
