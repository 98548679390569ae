/*
 * Publishes the manager's result to operationResult: in internet-restriction mode it comes from
 * updateRestrictionsNoReload for the selected device, otherwise from loadCurrentSchedule, and a
 * missing device posts null.
 */
package app.scheduling

class ResetScheduleCoroutine(private val viewModel: SchedulingViewModel) {
    suspend fun run() {
        val result = if (viewModel.isInternetRestriction) {
            val deviceId = viewModel.findSelectedDevice()?.id
            if (deviceId != null) {
                viewModel.homelanManager.updateRestrictionsNoReload(deviceId)
            } else null
        } else {
            viewModel.homelanManager.loadCurrentSchedule()
        }
        viewModel.operationResult.value = result
    }
}
