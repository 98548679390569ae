/*
 * Click handler for the save button of ModifyContactFragment. It validates both phone fields and,
 * only when both pass, hides the keyboard, logs the click, hides the form content, and builds a
 * ContactInformations with whitespace-stripped numbers for the fragment's view model to save.
 */
package app.account.contact

import android.text.TextUtils
import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.rdv.model.account.ContactInformations
import com.orange.care.rdv.model.account.Landline
import com.orange.care.rdv.model.account.Mobile
import app.util5.AppUtils

class ContactSaveListener(val fragment: ModifyContactFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // Both checks run before the combined test, so each field shows its own error or valid
        // design even when the other one fails.
        val mobileValid = fragment.isMobileValid()
        val landlineValid = fragment.isLandlineValid()

        if (mobileValid && landlineValid) {
            AppUtils.hideKeyboard(fragment.requireActivity(), v)

            AnalyticsTracker.trackClick(
                496,
                "modifier_vos_coordonnees",
                "valider", "formulaire_changement_moyens_de_contact", "valider", null, null, null)
            fragment.setContentShown(false, false)
            val contactInformations = ContactInformations()
            val mobile = Mobile()
            // mobileField must be non-null here because the !! throws otherwise; an empty field is
            // sent as "" and any other text has every whitespace character removed.
            mobile.number = if (TextUtils.isEmpty(fragment.mobileField!!.text))
                ""
            else
                "\\s".toRegex().replace(fragment.mobileField!!.text!!, "")
            contactInformations.mobile = mobile
            val landline = Landline()
            // The same rule as for the mobile number: empty gives "", otherwise whitespace is
            // stripped.
            landline.number = if (TextUtils.isEmpty(fragment.landlineField!!.text))
                ""
            else
                "\\s".toRegex().replace(fragment.landlineField!!.text!!, "")
            contactInformations.landline = landline
            fragment.viewModel.updateContactInformations(contactInformations)
        }
    }
}
