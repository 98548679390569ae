/*
 * Permission warning built with setCancelable(false) and a single OK button. The button is handled
 * by UngrantedPermissionsDismissListener, which receives this fragment so it can act on it.
 */
package app.dialog4

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.config4.CoreApplication
import com.orange.mysosh.R

/**
 * Permission refusal dialog
 */
class UngrantedPermissionsDialog : DialogFragment() {

    /**
     * Rebuilt on every creation or recreation of the fragment, with the same message and button
     * each time.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireActivity(), CoreApplication.ThemeHelper.getDialogThemeRes())
                .setCancelable(false)
                .setMessage(R.string.v3d_ungranted_permissions_dialog_message_warning)
                .setPositiveButton(R.string.v3d_ungranted_permissions_dialog_message_ok, UngrantedPermissionsDismissListener(this))
                .create()
    }
}
