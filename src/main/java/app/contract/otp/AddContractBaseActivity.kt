/*
 * Base activity for the add-contract screens that sends both the toolbar Up button and back
 * presses into handleClose. handleClose finishes at once when a fragment tagged
 * "ConfirmationFragment" or "ErrorFragment" is visible, logging a close event first. Otherwise it
 * shows the cancel dialog. Both entry points are final, so subclasses cannot skip this check.
 */
package app.contract.otp

import android.view.MenuItem
import analytics4.AnalyticsTracker
import app.contract.dialogs.ContractDialogs
import com.orange.care.core.ui.GenericErrorFragment
import com.orange.care.core.ui.SinglePaneActivity
import confirm.ConfirmFragment

abstract class AddContractBaseActivity : SinglePaneActivity() {

    final override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Only the home/Up item is consumed here by returning true; every other item goes to the
        // superclass.
        if (menuItem.itemId == android.R.id.home) {
            handleClose()
            return true
        }

        return super.onOptionsItemSelected(menuItem)
    }

    final override fun backPressed() {
        handleClose()
    }

    // leaves directly from the confirmation or error screen, otherwise asks before cancelling
    fun handleClose() {
        // The tag must match the one used when the confirmation screen is added. A fragment that
        // is found but not visible does not count.
        val confirmFragment = supportFragmentManager.findFragmentByTag("ConfirmationFragment") as ConfirmFragment?
        if (confirmFragment != null && confirmFragment.isVisible) {
            AnalyticsTracker.trackEvent(496, "bandeau", "fermer",
                    "ajouter_contrat_confirmation", "contrat_ajout",
                    null, null, null)
            finish()
        } else {
            val errorFragment = supportFragmentManager.findFragmentByTag("ErrorFragment") as GenericErrorFragment?
            if (errorFragment != null && errorFragment.isVisible) {
                AnalyticsTracker.trackEvent(496, "bandeau", "fermer",
                        "ajouter_contrat_KO", "contrat_ajout",
                        null, null, null)
                finish()
            } else {
                // The activity stays open here; the dialog decides whether to cancel.
                ContractDialogs.showCancelDialog(this)
            }
        }
    }

}
