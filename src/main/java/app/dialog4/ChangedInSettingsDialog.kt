/*
 * Alert about permissions changed in settings, with one button handled by
 * EqualOneOptInClickListener, which closes it and asks the host activity for the missing
 * permissions.
 */
package app.dialog4

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.config4.CoreApplication
import com.orange.care.core.ui.otb.OtbConsentState
import com.orange.mysosh.R

class ChangedInSettingsDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set each time the dialog is built, including when it is rebuilt after recreation, not
        // when the user confirms.
        OtbConsentState.instance.changedInSettingsShown = true

        return AlertDialog.Builder(requireActivity(), CoreApplication.ThemeHelper.getDialogThemeRes())
                .setCancelable(false)
                .setMessage(R.string.otb_v3d_changed_in_settings_permissions_dialog_message_warning)
                .setPositiveButton(R.string.v3d_ungranted_permissions_dialog_message_ok, EqualOneOptInClickListener(this))
                .create()
    }
}
