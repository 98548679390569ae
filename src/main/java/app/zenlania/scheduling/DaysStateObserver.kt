/*
 * Handles the result of the fragment's API call. Success hides the loading layout, flags the home
 * LAN manager to reload and backs out of ZenlaniaSchedulingDaysActivity. Failure hides the loading
 * layout and shows an error snackbar. Null and any other result do nothing.
 */
package app.zenlania.scheduling

import android.view.View
import com.orange.care.equipment.ui.schedule.days.ZenlaniaSchedulingDaysActivity
import com.orange.mysosh.R
import app.appointment.model.ApiResult2
import app.scheduling.ScheduleUtils

// Class: DaysStateObserver
class DaysStateObserver(fragment: ZenlaniaSchedulingDaysFragment) :
    (ApiResult2<*>?) -> Unit {
    // Property: fragment
    private val fragment: ZenlaniaSchedulingDaysFragment

    // Constructor: DaysStateObserver
    init {
        this.fragment = fragment
    }

    // Method: invoke
    override fun invoke(apiResult: ApiResult2<*>?) {
        if (apiResult is ApiResult2.Success) {
            this.fragment.loadingLayout?.setVisibility(View.GONE)
            // Set before the back press, so the flag is already in place when navigation runs.
            this.fragment.viewModel.homelanManager.isShouldReload = true
            // The as? cast gives null for any other host activity, so no back press happens there.
            val activity = this.fragment.getActivity() as? ZenlaniaSchedulingDaysActivity
            if (activity != null) {
                activity.performBackPressed()
            }
        } else if (apiResult is ApiResult2.Failure) {
            this.fragment.loadingLayout?.setVisibility(View.GONE)

            // Skipped when the fragment has no activity, which supplies the bottom navigation view
            // looked up next.
            val context = this.fragment.getActivity()
            if (context != null) {
                ScheduleUtils.showErrorSnackbar(
                    this.fragment.requireView(),
                    context.findViewById<View?>(R.id.bottom_navigation),
                    R.string.zenlania_nominal_planning_snack_off_label,
                    24
                )
            }
        }
    }
}
