package app.ui7

import app.account.AppointmentModule

/**
 * Loads the appointment [id] of the given [type] and publishes each result to [viewModel].
 */
suspend fun loadAppointment(
    viewModel: AppointmentViewModel,
    id: String,
    type: String,
) {
    // The fetch runs through the manager's flow wrapper, bound to its appointment and
    // appointmentMap properties.
    val appointmentData = AppointmentModule.getManager().let { manager ->
        manager.performFlowOperation(
            manager::appointment,
            manager::appointmentMap,
        ) {
            manager.performTwoKeyFetch(id, type)
        }
    }
    // Suspends until the flow completes, forwarding every emitted result, not only the last.
    appointmentData.collect {
        viewModel.appointment.value = it
    }
}
