package app.zenlania.scheduling

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.orange.mysosh.R
import app.config4.CoreApplication
import app.equipment.HomeLanEquipmentCache
import app.scheduling.DialogClickListener
import app.scheduling.DialogConfirmListener

// Kind 0 asks to confirm deleting the schedule of the days fragment; any other kind closes the activity
class DaysClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    // Method: onClick
    override fun onClick(v: View?) {
        // For kind 0 target must be a ZenlaniaSchedulingDaysFragment, otherwise an Activity, or the
        // cast throws ClassCastException.
        when (kind) {
            0 -> {
                val fragment = target as ZenlaniaSchedulingDaysFragment
                val dialog: AlertDialog.Builder?
                if (HomeLanEquipmentCache.getDefaultManager().isEcoMode) {
                    // getDefaultManager() must be non-null or !! throws. Eco mode changes only the
                    // message; title and buttons match the other branch.
                    dialog = AlertDialog.Builder(
                        fragment.requireContext(), CoreApplication.ThemeHelper.getDialogThemeRes()
                    )
                        .setCancelable(true)
                        .setTitle(R.string.zenlania_scheduling_days_page_btn_delete)
                        .setMessage(R.string.zenlania_scheduling_days_page_delete_dialog_message_eco_mode)
                        .setPositiveButton(
                            R.string.zenlania_scheduling_common_dialog_delete,
                            DialogClickListener(fragment::onClickSureDelete)
                        ) // Set click listener for positive button
                        .setNegativeButton(
                            R.string.zenlania_scheduling_common_dialog_cancel,
                            DialogConfirmListener(null)
                        ) // Set click listener for negative button
                } else {
                    dialog = AlertDialog.Builder(
                        fragment.requireContext(), CoreApplication.ThemeHelper.getDialogThemeRes()
                    )
                        .setCancelable(true)
                        .setTitle(R.string.zenlania_scheduling_days_page_btn_delete)
                        .setMessage(R.string.zenlania_scheduling_days_page_delete_dialog_message)
                        .setPositiveButton(
                            R.string.zenlania_scheduling_common_dialog_delete,
                            DialogClickListener(fragment::onClickSureDelete)
                        ) // Set click listener for positive button
                        .setNegativeButton(
                            R.string.zenlania_scheduling_common_dialog_cancel,
                            DialogConfirmListener(null)
                        ) // Set click listener for negative button
                }
                // Deletion happens only when the positive button calls onClickSureDelete; since
                // the dialog is cancelable, back or an outside tap just dismisses it.
                dialog.show()
            }
            else -> (target as Activity).finish()
        }
    }
}
