/*
 * Calls the manager with scheduleId, plus the selected device's id when in internet-restriction
 * mode, and turns the result into a view state. Success ends the flow, while failure records a
 * network error message, disables saving and shows the error state.
 */
package app.scheduling

import app.appointment.model.ApiResult2
import app.schedule.ZenlaniaSchedulingFragment
import com.orange.mysosh.R

class DeleteSlotCoroutine(private val viewModel: SchedulingViewModel, private val scheduleId: String) {
    suspend fun run() {
        val result = if (viewModel.isInternetRestriction) {
            val deviceId = viewModel.findSelectedDevice()?.id
            if (deviceId != null) {
                viewModel.homelanManager.loadRestrictionsForDevice(scheduleId, deviceId)
            } else null
        } else {
            viewModel.homelanManager.loadScheduleOfMac(scheduleId)
        }
        // A null result, from having no selected device, matches neither branch and leaves the
        // state unchanged.
        when (result) {
            is ApiResult2.Success<*> -> viewModel.viewState.value = ZenlaniaSchedulingFragment.SlotState.END
            is ApiResult2.Failure -> {
                viewModel.errorMessageRes = R.string.zenlania_scheduling_delete_slot_error_network
                viewModel.isSaveEnabled = false
                viewModel.viewState.value = ZenlaniaSchedulingFragment.SlotState.ERROR
            }
            else -> {}
        }
    }
}
