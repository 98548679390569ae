/*
 * Restores the allow-connection switch from the manager's cached restrictions: it stops the
 * spinner, re-enables the switch, resets its checked state and shows an error snackbar above the
 * bottom navigation.
 */
package parentalcontrol

import com.orange.mysosh.R
import app.scheduling.ScheduleUtils

class PermanentRestrictionsUpdater(
        private val fragment: DeviceRestrictionFragment
): Runnable {

    override fun run() {
        fragment.allowConnectionSwitch?.showLoading(false)
        fragment.allowConnectionSwitch?.isEnabled = true
        // Checked means access is allowed. If the restrictions are null or a permanent restriction
        // is active, the switch is left unchecked.
        fragment.allowConnectionSwitch?.checked = fragment.viewModel.homelanManager.internetRestrictions?.isPermanentRestrictionsActive == false
        fragment.activity?.let {
            val permanentAccessActivated = fragment.viewModel.homelanManager.internetRestrictions?.isPermanentRestrictionsActive == false
            val error = if(permanentAccessActivated) R.string.parental_control_deny_connection_fail else R.string.parental_control_allow_connection_fail
            ScheduleUtils.showErrorSnackbar(fragment.requireView(), it.findViewById(R.id.bottom_navigation), error, 0)
        }
    }
}
