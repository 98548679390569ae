package parentalcontrol

import app.appointment.model.ApiResult2 as ApiResult

/**
 * Deletes all the internet restriction slots of the selected device; the restrictions left (none)
 * come back through internetRestrictionLiveData like a reload.
 */
suspend fun RestrictionsViewModel.deleteSchedules() {
    val flow = internetRestrictionLiveData
    // Nothing is emitted when deviceId is null; otherwise Empty precedes the result.
    deviceId?.let { deviceId ->
        flow.value = ApiResult.Empty
        homelanManager.apply {
            flow.value = deleteRestrictions(deviceId)
        }
    }
}
