/*
 * Posts the outcome of enabling scheduling to secondaryResult. In internet-restriction mode this
 * goes through updateRestrictionFlags for the selected device, and otherwise it saves a
 * ScheduleValue built with true as its second argument.
 */
package app.scheduling

import app.appointment.model.ApiResult2
import com.orange.care.mlb.model.ScheduleValue

class SetRestrictionCoroutine(private val viewModel: SchedulingViewModel) {
    suspend fun run() {
        val secondaryResult = viewModel.secondaryResult
        // Resetting to Empty first lets observers see the previous result cleared before the call
        // finishes; having no selected device later posts null.
        secondaryResult.value = ApiResult2.Empty
        if (viewModel.isInternetRestriction) {
            val deviceId = viewModel.findSelectedDevice()?.id
            val result = if (deviceId != null) {
                viewModel.homelanManager.updateRestrictionFlags(deviceId, scheduleEnable = true)
            } else null
            secondaryResult.value = result
        } else {
            val scheduleValue = ScheduleValue(null, true, null)
            secondaryResult.value = viewModel.homelanManager.saveSchedule(scheduleValue)
        }
    }
}
