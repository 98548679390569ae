package app.dialog4

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** "Paramètres" of [BlockedPermissionsDialog]: opens the app's settings page, where blocked permissions are granted, and closes the dialog. */
class BlockedPermissionsSettingsListener(private val dialog: BlockedPermissionsDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialog.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", dialog.requireContext().packageName, null)))
        dialog.dismiss()
    }
}
