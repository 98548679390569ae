/*
 * Updates an existing schedule entry through the view model's homelan manager and reports the
 * outcome by updating the view model's state fields.
 */
package app.scheduling

import app.appointment.model.ApiResult2
import app.schedule.ZenlaniaSchedulingFragment.SlotState
import com.orange.care.mlb.model.InternetRestrictions
import com.orange.care.mlb.model.ScheduleSlot
import com.orange.mysosh.R

suspend fun editScheduleSlotCoroutine(
    viewModel: SchedulingViewModel,
    restrictions: InternetRestrictions,
    slot: ScheduleSlot
) {
    // In restriction mode the whole restrictions object is updated and slot is ignored; otherwise
    // only slot is updated.
    when (val result = if (viewModel.isInternetRestriction) {
        viewModel.homelanManager.updateRestrictions(restrictions)
    } else {
        viewModel.homelanManager.updateScheduleSlot(slot)
    }) {
        is ApiResult2.Success -> {
            viewModel.viewState.value = SlotState.END
        }
        is ApiResult2.Failure -> {
            // The error text and disabled save are set before ERROR is posted, so an observer
            // reacting to ERROR reads the new values.
            viewModel.apply {
                errorMessageRes = R.string.zenlania_scheduling_edit_error_network
                isSaveEnabled = false
                viewState.value = SlotState.ERROR
            }
        }
        else -> Unit
    }
}
