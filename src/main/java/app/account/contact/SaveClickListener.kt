/*
 * Save button handler for the contact edit form. It runs all three field validators. Only when
 * every one passes does it hide the keyboard, log analytics, hide the content and send a
 * ContactInformations built from the fields to the view model, whose result ResultDispatcher
 * handles in mode 0.
 */
package app.account.contact

import android.text.TextUtils
import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.rdv.model.account.AccountEmail
import com.orange.care.rdv.model.account.ContactInformations
import com.orange.care.rdv.model.account.Landline
import com.orange.care.rdv.model.account.Mobile
import regex.RegexUtils
import app.util5.AppUtils

class SaveClickListener(private val fragment: ContactEditFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Each validator is called on its own line, not chained with &&, so all three run even
        // when an earlier one fails.
        val emailValid = fragment.validateEmail()
        val mobileValid = fragment.validateMobile()
        val landlineValid = fragment.validateLandline()

        if (emailValid && mobileValid && landlineValid) {
            AppUtils.hideKeyboard(fragment.requireActivity(), v!!)
            AnalyticsTracker.trackEvent(
                496,
                "modifier_vos_coordonnees",
                "valider",
                "formulaire_changement_moyens_de_contact",
                "valider",
                null,
                null,
                null
            )
            fragment.setContentShown(false, false)

            val contactInformations = ContactInformations()
            val accountEmail = AccountEmail()
            accountEmail.address = fragment.emailField!!.text
            contactInformations.email = accountEmail

            val mobile = Mobile()
            // Empty input is sent as an empty string; otherwise every whitespace character is
            // removed, e.g. "01 23 45" becomes "012345".
            mobile.number = if (TextUtils.isEmpty(fragment.mobileField!!.text)) {
                ""
            } else {
                RegexUtils.replace("\\s", fragment.mobileField!!.text!!, "")
            }
            contactInformations.mobile = mobile

            val landline = Landline()
            // The landline goes through the same rule as the mobile: empty stays "", anything else
            // loses all whitespace.
            val landLine = fragment.landlineField!!.text
            landline.number =
                if (TextUtils.isEmpty(landLine)) "" else RegexUtils.replace("\\s", landLine!!, "")
            contactInformations.landline = landline

            fragment.viewModel.updateContactInformations(contactInformations)
        }
    }
}
