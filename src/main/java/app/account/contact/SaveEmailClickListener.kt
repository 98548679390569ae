/*
 * Save button of the email-change screen. It validates the email with validateEmail and stops at
 * the first error, showing it on the field. Otherwise it hides the keyboard, records the event,
 * hides the content and sends contact data that holds only the email.
 */
package app.account.contact

import analytics4.AnalyticsTracker
import android.view.View
import app.util5.AppUtils
import com.orange.care.rdv.model.account.AccountEmail
import com.orange.care.rdv.model.account.ContactInformations

class SaveEmailClickListener(private val modifyFragment: ContactModifyFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // If emailField is null, the text becomes the string "null", which fails the length check
        // as too short.
        val error = modifyFragment.validateEmail(modifyFragment.emailField?.text.toString())
        if (error != null) {
            modifyFragment.emailField?.setErrorDesign(error, false)
            return
        }
        modifyFragment.emailField?.setValidDesign()
        // Throws if the click arrives with a null view.
        AppUtils.hideKeyboard(modifyFragment.requireActivity(), v!!)
        modifyFragment.emailField?.setValidDesign()

        //***** analytics
        AnalyticsTracker.Companion.trackEvent(496, "modifier_vos_coordonnees", "valider", "formulaire_changement_moyens_de_contact", "valider", null, null, null)
        modifyFragment.setContentShown(false, false)
        val contactInformations = ContactInformations()
        val email = AccountEmail()
        email.address = modifyFragment.emailField!!.text
        contactInformations.email = email
        modifyFragment.viewModel.updateContactInformations(contactInformations)
    }
}
