/*
 * Shows a cancelable confirmation dialog when the delete control is clicked; only the positive
 * button is wired to DeleteSlotAction, and back or an outside touch just dismisses it.
 */
package app.schedule

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.config4.CoreApplication
import app.scheduling.DialogClickListener
import app.scheduling.DialogConfirmListener
import com.orange.mysosh.R

class DeleteSlotClickListener(
    private val fragment: ZenlaniaSchedulingFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // requireContext throws if the fragment is not attached, so a click must only arrive while
        // it is.
        AlertDialog.Builder(fragment.requireContext(), CoreApplication.ThemeHelper.getDialogThemeRes())
            .setCancelable(true)
            .setTitle(R.string.zenlania_scheduling_edit_page_delete_dialog_title)
            .setMessage(R.string.zenlania_scheduling_edit_page_delete_dialog_message)
            .setPositiveButton(R.string.zenlania_scheduling_common_dialog_delete, DialogClickListener(DeleteSlotAction(fragment)))
            .setNegativeButton(R.string.zenlania_scheduling_common_dialog_cancel, DialogConfirmListener(null))
            .show()
    }
}
