/*
 * Bundles two unrelated actions into one Function0, chosen by id. Id 0 resets the setup view
 * model's prerequisite to NONE, marks data as LOADING and launches disablePowerSaving(false) in
 * its scope. Any other id returns the BSSID of a WifiInformation, or null when it equals the fixed
 * placeholder address.
 */
package app.fenrara

import app.link.wps.ActionType
import app.link.wps.LoadState
import app.wifi.scan.WifiInformation
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import fenrara.disablePowerSaving
import fenrara.ExtenderSetupViewModel

internal class BssidOrLoadAction(private val target: Any, private val id: Int) :
    Function0<Any?> {
    override operator fun invoke(): Any? {
        // The target must be the type its id expects, or the cast throws ClassCastException.
        when (id) {
            0 -> {
                val vm = target as ExtenderSetupViewModel
                vm.setPrerequisite(ActionType.NONE)
                vm.setDataLoadState(LoadState.LOADING)
                vm.viewModelScope.launch { vm.disablePowerSaving(false) }
            }

            else -> return (target as WifiInformation).wifiInfo?.bssid?.let { if (it == "02:00:00:00:00:00") null else it }
        }
        return Unit
    }
}
