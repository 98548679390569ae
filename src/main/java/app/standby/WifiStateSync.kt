/*
 * Checks the Wi-Fi switch only for an enabled homelan Wi-Fi state, and unchecks it otherwise.
 */
package app.standby

import standby.WifiSettingsFragment

class WifiStateSync(val owner: WifiSettingsFragment) : Runnable {
    override fun run() {
        val v = owner.wifiSwitch
        if (v != null) {
            v.checked = owner.homelanVm.homelanManager.wifiState?.enable == true
        }
    }
}
