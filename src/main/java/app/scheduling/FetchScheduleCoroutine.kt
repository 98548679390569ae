package app.scheduling

class FetchScheduleCoroutine(private val viewModel: SchedulingViewModel, private val day: String) {
    /**
     * Deletes the schedule of the given day and posts the resulting schedule to valueResult.
     */
    suspend fun run() {
        val valueResult = viewModel.valueResult
        valueResult.value = viewModel.homelanManager.loadScheduleForDevice(day)
    }
}
