package app.scheduling

class FetchScheduleCoroutine(private val viewModel: SchedulingViewModel, private val macAddress: String) {
    /**
     * Posts the schedule loaded for the given MAC address to valueResult.
     */
    suspend fun run() {
        val valueResult = viewModel.valueResult
        valueResult.value = viewModel.homelanManager.loadScheduleForDevice(macAddress)
    }
}
