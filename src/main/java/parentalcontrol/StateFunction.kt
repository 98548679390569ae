/*
 * Reacts to schedule toggle results. Empty shows the planning switch spinner. Success posts
 * ScheduleUpdater and Failure posts UiUpdateTask to the switch with a 250 ms delay. Loading is
 * ignored.
 */
package parentalcontrol

import app.appointment.model.ApiResult2
import com.orange.care.mlb.model.InternetRestrictions

class StateFunction(
        private val fragment: DeviceRestrictionFragment
): Function1<ApiResult2<InternetRestrictions>, Unit> {

    override fun invoke(result: ApiResult2<InternetRestrictions>) {
        when(result) {
            is ApiResult2.Success -> {
                val internetRestrictions = result.data
                // If planningSwitch is null, nothing is posted and the switch is never restored.
                fragment.planningSwitch?.postDelayed(ScheduleUpdater(fragment, internetRestrictions), 250)
            }
            is ApiResult2.Failure -> {
                fragment.planningSwitch?.postDelayed(UiUpdateTask(fragment), 250)
            }
            is ApiResult2.Empty -> {
                fragment.planningSwitch?.showLoading(true)
            }
            ApiResult2.Loading -> {}
        }
    }
}
