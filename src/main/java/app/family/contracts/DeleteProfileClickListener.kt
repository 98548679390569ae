/*
 * Asks the user to confirm deleting a family member profile. After logging an analytics event, it
 * shows a non-cancelable dialog. The title and message come from the member's delete operation
 * type, and the fragment itself handles both buttons.
 */
package app.family.contracts

import android.view.View
import androidx.appcompat.app.AlertDialog
import analytics4.AnalyticsTracker
import app.config4.CoreApplication
import com.orange.care.family.ui.member.FamilyMemberProfileFragment
import com.orange.mysosh.R

internal class DeleteProfileClickListener(private val fragment: FamilyMemberProfileFragment) : (View) -> Unit {

    override fun invoke(click: View) {
        AnalyticsTracker.trackEvent(496, "gerer_profil", "supprimer_le_profil", "gerer_profil_supprimer", "supprimer_le_profil", null, null, null)
        val host = this.fragment
        val context = host.requireContext()
        val dialog = AlertDialog.Builder(context, CoreApplication.ThemeHelper.getDialogThemeRes())
                .setCancelable(false)
                .setTitle(host.member!!.deleteOperationType.titleLabel)
                .setMessage(host.member!!.deleteOperationType.messageLabel)
                .setPositiveButton(R.string.dialog_button_validate, host)
                .setNegativeButton(R.string.dialog_button_cancel, host)
                .show()
        // Together with setCancelable(false), this leaves the two buttons as the only way to close
        // the dialog.
        dialog.setCanceledOnTouchOutside(false)
    }
}
