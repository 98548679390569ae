package app.dialog4

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.config4.CoreApplication
import com.orange.mysosh.R

/**
 * Non-cancelable warning about ungranted permissions. Its only button, through
 * CustomDataBadgeOffListener, switches off the custom data trust badge and then closes the dialog.
 */
class UngrantedPermissionsDialog2 : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return AlertDialog.Builder(requireActivity(),CoreApplication.ThemeHelper.getDialogThemeRes())
            .setCancelable(false)
            .setMessage(R.string.v3d_ungranted_permissions_dialog_message_warning)
            .setPositiveButton(
                R.string.v3d_ungranted_permissions_dialog_message_ok,
                CustomDataBadgeOffListener(this)
            )
            .create()
    }
}
