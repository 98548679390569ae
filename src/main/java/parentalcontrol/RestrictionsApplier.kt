/*
 * Applies a successful restrictions response: the allow-connection switch stops loading and is
 * re-enabled. The returned restrictions are then rendered with the permanent flag taken from the
 * requested restrictions.
 */
package parentalcontrol

import app.appointment.model.ApiResult2
import com.orange.care.mlb.model.InternetRestrictions

class RestrictionsApplier(
        private val fragment: DeviceRestrictionFragment,
        private val result: ApiResult2<*>,
        private val restrictions: InternetRestrictions
): Runnable {

    override fun run() {
        fragment.allowConnectionSwitch?.showLoading(false)
        fragment.allowConnectionSwitch?.isEnabled = true

        // result must be a Success holding InternetRestrictions, or this cast throws a
        // ClassCastException.
        val internetRestrictions = (result as ApiResult2.Success<*>).data as InternetRestrictions
        internetRestrictions.isPermanentRestrictionsActive = restrictions.isPermanentRestrictionsActive
        fragment.renderRestrictions(internetRestrictions)
        fragment.planningSwitch?.checked = restrictions.scheduleEnable == true
    }
}
