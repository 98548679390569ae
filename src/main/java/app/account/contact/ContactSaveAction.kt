/*
 * Click action for the check form's validate button. It hides the keyboard, clears both fields'
 * error look, then checks the email (required) and the mobile (optional). Only when both pass does
 * it hide the content, send a "confirmed" capping event, build the contact data, record which
 * fields changed, and send the update while listening for its result.
 */
package app.account.contact

import analytics4.AnalyticsTracker
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import app.appointment.model.ApiResult2
import app.notification.CymeZaHolder
import app.nav.RegexUtil
import regex.RegexUtils
import app.util5.AppUtils
import com.orange.care.rdv.model.account.AccountEmail
import com.orange.care.rdv.model.account.ContactInformations
import com.orange.care.rdv.model.account.Mobile
import com.orange.mysosh.R

class ContactSaveAction(private val confirmFragment: AccountCheckFragment) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        AppUtils.hideKeyboard(confirmFragment.requireActivity(), p1)
        confirmFragment.emailInput?.setValidDesign()
        confirmFragment.mobileInput?.setValidDesign()
        var valid = true
        val emailForm = confirmFragment.emailInput?.text
        if (TextUtils.isEmpty(emailForm) || emailForm == null || !RegexUtil.matches("^(([^<>()\\[\\]\\\\.,;:\\s@\"]+(\\.[^<>()\\[\\]\\\\.,;:\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$", emailForm)) {
            confirmFragment.emailInput?.setErrorDesign(R.string.account_check_email_error)
            valid = false
        }
        var mobileForm = ""
        val mobileText = confirmFragment.mobileInput?.text
        // An empty mobile field skips validation, so mobileForm stays "" and is sent as an empty
        // number.
        if (mobileText != null && mobileText.length > 0) {
            // Removes whitespace and then non-breaking spaces, so a pasted "06 12 34 56 78"
            // becomes "0612345678".
            mobileForm = RegexUtils.replaceAll("\u00A0", RegexUtils.replaceAll("\\s", confirmFragment.mobileInput!!.text!!, ""), "")
            // Accepts a 0, 33, +33 or 0033 prefix, then 6 or 7, then 8 digits (or 12).
            // "+33612345678" passes, and "0512345678" fails because of the 5.
            if (TextUtils.isEmpty(mobileForm) || !RegexUtil.matches("^(((\\+|00)?33|0)[6-7](\\d{8})|((\\+|00)?33|0)[6-7](\\d{12}))$", mobileForm)) {
                confirmFragment.mobileInput?.setErrorDesign(R.string.account_check_mobile_error)
                valid = false
            }
        }
        // On any failure the fields keep their error look and no request is sent.
        if (valid) {
            confirmFragment.setContentShown(false, true)
            val contactNotif = CymeZaHolder.getCymeZaManager().checkInformationsContact
            val manager = CymeZaHolder.getCymeZaManager()
            val trackingAdv = contactNotif?.advTracker
            // When there is no pending contact notification, the capping event is still sent, with
            // null codes.
            manager.sendCappingWithCodes("confirmed", if (contactNotif == null) null else contactNotif.code, trackingAdv, if (contactNotif == null) null else contactNotif.secondaryCode)
            val contactInformations = ContactInformations()
            val email = AccountEmail()
            email.address = confirmFragment.emailInput!!.text
            contactInformations.email = email
            val mobile = Mobile()
            if (!TextUtils.isEmpty(confirmFragment.mobileInput!!.text)) {
                mobileForm = RegexUtils.replaceAll("\u00A0", RegexUtils.replaceAll("\\s", confirmFragment.mobileInput!!.text!!, ""), "")
            }
            mobile.number = mobileForm
            contactInformations.mobile = mobile

            //***** analytics
            val text = confirmFragment.validateButton!!.text
            // The two labels are compared against the values the fragment loaded. For example, an
            // unchanged email with a mobile that started empty and was left empty gives
            // "email_inchangerenseigne_mobile_inchangevide".
            val emailActionTracking = if (email.address == confirmFragment.email) "email_inchangerenseigne" else "email_modification"
            val mobileActionTracking = if (mobile.number == confirmFragment.mobileNumber) if (confirmFragment.mobileNumber.length == 0) "mobile_inchangevide" else "mobile_inchangerenseigne" else "mobile_modification"
            AnalyticsTracker.Companion.trackEvent(496, "verifier_moyens_contact", text.toString() + "_" + emailActionTracking + "_" + mobileActionTracking, "formulaire_verification_moyens_de_contact", "nr", null, null, null)
            // One observer per view, and no earlier answer replayed to it.
            confirmFragment.viewModel.contactLiveData.removeObservers(confirmFragment.viewLifecycleOwner)
            // Setting Empty before the new observer is added means that observer first receives
            // Empty rather than the previous save's result.
            confirmFragment.viewModel.contactLiveData.value = ApiResult2.Empty
            confirmFragment.viewModel.updateContactInformations(contactInformations)
            confirmFragment.viewModel.contactLiveData.observe(confirmFragment.viewLifecycleOwner, Observer(VerificationResultHandler(confirmFragment)))
        }
    }
}
