/*
 * OK-button handler for ChangedInSettingsDialog that closes it, then asks the host activity to
 * request missing permissions.
 */
package app.dialog4

import android.content.DialogInterface
import com.orange.care.core.ui.panel.EqualOneOptInActivity

class EqualOneOptInClickListener(private val dialog: ChangedInSettingsDialog) : DialogInterface.OnClickListener {

    override fun onClick(d: DialogInterface?, which: Int) {
        dialog.dismiss()
        // Precondition: the host activity must be an EqualOneOptInActivity, or this cast throws.
        val activity = dialog.activity as EqualOneOptInActivity
        activity.requestMissingPermissions()
    }
}
