/*
 * Routes a dialog button click by an integer kind. Kind 0 hands the click to the sign-in
 * activity's error-dialog handler. Any other kind closes a settings dialog and shows the consent
 * screen again.
 */
package com.orange.authentication.manager.signin

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import com.orange.care.core.ui.otb.OtbConsentState
import app.dialog4.ChangedInSettingsDialog2

/**
 * Dialog click listener that dispatches to the handler selected by [kind].
 */
class DialogClickListener(val target: Any, val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {

        when (kind) {
            0 -> SignInActivity.ExtraProcessListener.onErrorDialogClick(target as SignInActivity,dialogInterface,which)
            else -> {
                // Every kind other than 0 lands here, so the target must be a
                // ChangedInSettingsDialog2 or this cast throws.
                val dialog = target as ChangedInSettingsDialog2
                dialog.dismiss()
                OtbConsentState.shouldShow = false
                OtbConsentState.show(dialog.activity as AppCompatActivity)
            }
        }
    }
}
