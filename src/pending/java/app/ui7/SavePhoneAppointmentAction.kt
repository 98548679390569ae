package app.ui7

import app.account.AppointmentModule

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
            manager::appointment,
            manager::appointmentMap,
        ) {
            manager.setYourAppointment(id, type, phone)
        }
    }
    appointmentData.collect {
        viewModel.appointmentResult.value = it
    }
}
