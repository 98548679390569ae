/*
 * After a successful result, syncs the planning switch: the spinner is turned off, the switch is
 * re-enabled, and it is checked only when scheduleEnable is true.
 */
package parentalcontrol

import com.orange.care.mlb.model.InternetRestrictions

class ScheduleUpdater(
        private val fragment: DeviceRestrictionFragment,
        private val restrictions: InternetRestrictions
): Runnable {

    override fun run() {
        fragment.planningSwitch?.showLoading(false)
        fragment.planningSwitch?.isEnabled = true
        fragment.planningSwitch?.checked = restrictions.scheduleEnable == true
    }
}
