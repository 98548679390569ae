/*
 * Points the view model's devicesLiveData at the cached device-list request from homelanManager.
 * It first creates that request when none is cached or a reload flag is set.
 */
package parentalcontrol

import androidx.lifecycle.MutableLiveData
import com.orange.care.equipment.manager.AllowedFlagLambda
import com.orange.care.mlb.model.InternetRestrictionDevices
import app.appointment.model.ApiResult2 as ApiResult

suspend fun RestrictionsViewModel.loadDevicesListCoroutine() {
    homelanManager.apply {
        // Starts a new request only when nothing is cached or a reload is pending
        if (restrictionDevicesFlow == null || isShouldReload || restrictionsReload) {
            restrictionDevicesFlow = performGetOperation(null,
                { devices -> restrictionDevices = devices }, false, false, false, false) { AllowedFlagLambda(this)() }
        }
        // Runs on every call and reuses the cached object when no new request was made; the cast
        // assumes it is a MutableLiveData of device-list results.
        devicesLiveData = restrictionDevicesFlow!! as MutableLiveData<ApiResult<List<InternetRestrictionDevices>>>
    }
}
