/*
 * Posts the manager's load result to saveResult: device restrictions for the selected device in
 * internet-restriction mode, the schedule otherwise, and null when no device is selected.
 */
package app.scheduling

class ToggleRestrictionCoroutine(private val viewModel: SchedulingViewModel) {
    suspend fun run() {
        val saveResult = viewModel.saveResult
        if (viewModel.isInternetRestriction) {
            val deviceId = viewModel.findSelectedDevice()?.id
            val result = if (deviceId != null) {
                viewModel.homelanManager.loadRestrictions(deviceId)
            } else null
            saveResult.value = result
        } else {
            saveResult.value = viewModel.homelanManager.loadSchedule()
        }
    }
}
