/*
 * Loads linked-device restrictions for deviceId into internetRestrictionLiveData through
 * updateRestrictionsNoReload, and does nothing when deviceId is null.
 */
package parentalcontrol

import app.appointment.model.ApiResult2 as ApiResult

suspend fun RestrictionsViewModel.loadLinkedDevicesCoroutine() {
    val flow = internetRestrictionLiveData
    deviceId?.let { deviceId ->
        flow.value = ApiResult.Empty
        homelanManager.apply {
            flow.value = updateRestrictionsNoReload(deviceId)
        }
    }
}
