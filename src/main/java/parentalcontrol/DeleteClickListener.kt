/*
 * Confirms deletion of the device's schedules. A click opens a cancelable dialog. Only the
 * positive button records a tap event and launches deleteSchedules. The negative button gets a
 * DialogConfirmListener built with null.
 */
package parentalcontrol

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import com.orange.mysosh.R
import app.config4.CoreApplication
import kotlinx.coroutines.launch
import app.scheduling.DialogClickListener
import app.scheduling.DialogConfirmListener

class DeleteClickListener(
        private val fragment: DeviceRestrictionFragment
): View.OnClickListener {

    override fun onClick(v: View?) {
        AlertDialog.Builder(fragment.requireContext(), CoreApplication.ThemeHelper.getDialogThemeRes())
            .setCancelable(true)
            .setTitle(R.string.zenlania_scheduling_days_page_btn_delete)
            .setMessage(R.string.parental_control_delete_internet_restrictions_dialog_message)
            .setPositiveButton(R.string.zenlania_scheduling_common_dialog_delete, DialogClickListener {
                fragment.trackDeviceTap("supprimer_planning_controle_parental_elbedex_equipement", null)
                with(fragment.viewModel) {
                    // deleteSchedules is called inside a coroutine, so it runs in viewModelScope
                    // and is tied to the view model's lifetime rather than to the dialog's.
                    viewModelScope.launch {
                        deleteSchedules()
                    }
                }
            })
            .setNegativeButton(R.string.zenlania_scheduling_common_dialog_cancel, DialogConfirmListener(null))
            .show()
    }
}
