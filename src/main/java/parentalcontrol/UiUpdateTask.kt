/*
 * Restores the planning switch after a failed schedule change. It uses the manager's cached
 * restrictions rather than a result. It then shows a snackbar above the bottom navigation, picked
 * by the cached scheduleEnable value.
 */
package parentalcontrol

import com.orange.mysosh.R
import app.scheduling.ScheduleUtils

class UiUpdateTask(
        private val fragment: DeviceRestrictionFragment
): Runnable {

    override fun run() {
        fragment.planningSwitch?.showLoading(false)
        fragment.planningSwitch?.isEnabled = true
        fragment.planningSwitch?.checked = fragment.viewModel.homelanManager.internetRestrictions?.scheduleEnable == true

        fragment.activity?.let {
            val activateSchedule = fragment.viewModel.homelanManager.internetRestrictions?.scheduleEnable
            // A null flag picks the off label.
            val error = if(activateSchedule == true) R.string.zenlania_nominal_planning_snack_on_label else R.string.zenlania_nominal_planning_snack_off_label
            ScheduleUtils.showErrorSnackbar(fragment.requireView(), it.findViewById(R.id.bottom_navigation), error, 0)
        }
    }
}
