package app.dialog4

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.config4.CoreApplication
import com.orange.mysosh.R

/**
 * Permission warning marked non-cancelable on the builder. It closes through its two buttons: the
 * settings listener or BlockedPermissionsDismissListener, both given this fragment.
 */
class BlockedPermissionsDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireActivity(),CoreApplication.ThemeHelper.getDialogThemeRes())
            .setCancelable(false)
            .setMessage(R.string.otb_v3d_blocked_permissions_dialog_message_warning)
            .setPositiveButton(
                R.string.otb_v3d_blocked_permissions_dialog_message_settings,
                BlockedPermissionsSettingsListener(this)
            )
            .setNegativeButton(
                R.string.otb_v3d_unset_permissions_dialog_message_cancel,
                BlockedPermissionsDismissListener(this)
            )
            .create()
    }
}
