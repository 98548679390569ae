/*
 * Handles a tap on the allow-connection switch. It disables the switch until a result task
 * re-enables it, records a yes or no action and toggles the opposite state.
 */
package parentalcontrol

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RestrictionsFunction(
        private val fragment: DeviceRestrictionFragment
): Function1<View, Unit> {

    override fun invoke(view: View) {
        val isDeactivated = fragment.restrictions?.isPermanentRestrictionsActive ?: false
        fragment.allowConnectionSwitch?.isEnabled = false
        // Example: with a permanent restriction active, the tap means allowing the connection, so
        // the "oui" action is sent and toggleRestriction(false) runs.
        val action =
            if (isDeactivated) "autoriser_connexion_oui_controle_parental_elbedex_equipement"
            else "autoriser_connexion_non_controle_parental_elbedex_equipement"
        fragment.trackDeviceTap("autoriser_connexion_controle_parental_elbedex_equipement", action)
        with(fragment.viewModel) { viewModelScope.launch { toggleRestriction(!isDeactivated) } }
    }
}
