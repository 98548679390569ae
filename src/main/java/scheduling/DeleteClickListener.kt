/*
 * Asks for confirmation before the displayed day's slots are deleted. A click on the delete button
 * opens a cancelable dialog. Its delete button hands a DeleteDayAction for the fragment to
 * DialogClickListener. Its cancel button gets a DialogConfirmListener built with null.
 */
package scheduling

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.config4.CoreApplication
import app.scheduling.DialogClickListener
import app.scheduling.DialogConfirmListener
import com.orange.mysosh.R

class DeleteClickListener(val fragment: SchedulingDayFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // The dialog theme comes from CoreApplication.ThemeHelper rather than from the fragment's
        // own theme.
        AlertDialog.Builder(fragment.requireContext(), CoreApplication.ThemeHelper.getDialogThemeRes())
            .setCancelable(true)
            .setTitle(R.string.zenlania_scheduling_day_page_btn_delete)
            .setMessage(R.string.zenlania_scheduling_day_page_delete_dialog_message)
            .setPositiveButton(R.string.zenlania_scheduling_common_dialog_delete, DialogClickListener(DeleteDayAction(fragment)))
            .setNegativeButton(R.string.zenlania_scheduling_common_dialog_cancel, DialogConfirmListener(null))
            .show()
    }
}
