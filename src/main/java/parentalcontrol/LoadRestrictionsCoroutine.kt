/*
 * Loads restrictions for deviceId into detailLiveData, posting Empty before the result; a null
 * deviceId leaves it untouched.
 */
package parentalcontrol

import app.appointment.model.ApiResult2 as ApiResult

suspend fun RestrictionsViewModel.loadRestrictionsCoroutine() {
    val flow = detailLiveData
    deviceId?.let { deviceId ->
        flow.value = ApiResult.Empty
        homelanManager.apply {
            flow.value = loadRestrictions(deviceId)
        }
    }
}
