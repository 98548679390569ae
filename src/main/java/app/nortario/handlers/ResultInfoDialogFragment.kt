/*
 * Builds an AlertDialog with the dialog theme from CoreApplication.ThemeHelper, a fixed title and
 * message, and one positive button. That button's listener is a DismissDialogClickListener holding
 * this fragment.
 */
package app.nortario.handlers

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.config4.CoreApplication
import com.orange.mysosh.R

internal class ResultInfoDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val theme = CoreApplication.ThemeHelper.getDialogThemeRes()
        return AlertDialog.Builder(requireActivity(), theme)
            .setCancelable(false)
            .setTitle(R.string.o2_nortario_result_dialog_title)
            .setMessage(R.string.o2_nortario_result_dialog_label)
            .setPositiveButton(R.string.o2_nortario_result_dialog_action, DismissDialogClickListener(this))
            .create()
    }
}
