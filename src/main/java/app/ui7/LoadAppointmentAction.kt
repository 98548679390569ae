package app.ui7

import app.account.AppointmentModule
import com.orange.care.account.business.appointment.AppointmentTwoKeyFetchAction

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
            { manager.selectedAppointment },
            { manager.selectAppointment(it) },
        ) {
            AppointmentTwoKeyFetchAction(manager, id, type)()
        }
    }
    // Suspends until the flow completes, forwarding every emitted result, not only the last.
    appointmentData.collect {
        viewModel.appointment.value = it
    }
}
