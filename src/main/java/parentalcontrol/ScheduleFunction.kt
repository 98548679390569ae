/*
 * Handles a tap on the planning switch. A null scheduleEnable counts as false. The switch is
 * disabled until StateFunction's posted task re-enables it. Then a tap is recorded and the
 * opposite schedule state is requested.
 */
package parentalcontrol

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ScheduleFunction(
        private val fragment: DeviceRestrictionFragment
): Function1<View, Unit> {

    override fun invoke(view: View) {

        val isScheduleActivated = fragment.restrictions?.scheduleEnable ?: false
        fragment.planningSwitch?.isEnabled = false
        val action =
            if (!isScheduleActivated) "activer_planning_oui_controle_parental_elbedex_equipement"
            else "activer_planning_non_controle_parental_elbedex_equipement"
        fragment.trackDeviceTap("activer_planning_controle_parental_elbedex_equipement", action)
        with(fragment.viewModel) { viewModelScope.launch { setRestrictionCoroutine(!isScheduleActivated) } }
    }
}
