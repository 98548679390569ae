/*
 * Checks the planning switch only for an enabled homelan schedule value, and unchecks it
 * otherwise.
 */
package app.standby

import standby.WifiSettingsFragment

class HomelanScheduleSync(val owner: WifiSettingsFragment) : Runnable {
    override fun run() {
        val sw = owner.planningSwitch
        if (sw != null) {
            sw.checked = owner.homelanVm.homelanManager.scheduleValue?.enable == true
        }
    }
}
