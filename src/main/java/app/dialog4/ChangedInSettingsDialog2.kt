/*
 * Shows a non-cancelable warning that permissions were changed in settings, with one OK button
 * handled by DialogClickListener given this fragment and the code 1.
 */
package app.dialog4

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.config4.CoreApplication
import com.orange.authentication.manager.signin.DialogClickListener
import com.orange.care.core.ui.otb.OtbConsentState
import com.orange.mysosh.R

class ChangedInSettingsDialog2 : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The shown flag is set as soon as the dialog is built, before the user acts on it.
        OtbConsentState.instance.changedInSettingsShown = true

        return AlertDialog.Builder(requireActivity(),CoreApplication.ThemeHelper.getDialogThemeRes())
            .setCancelable(false)
            .setMessage(R.string.otb_v3d_changed_in_settings_permissions_dialog_message_warning)
            .setPositiveButton(
                R.string.v3d_ungranted_permissions_dialog_message_ok,
                DialogClickListener(this, 1)
            )
            .create()
    }
}
