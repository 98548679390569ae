/*
 * Validates an appointment's contact form and, when every field passes, saves the values and
 * requests the updated appointment. The phone is always checked, with a pattern chosen by the
 * appointment's nature. The email is checked only while the email-notification box is ticked. Each
 * field gets an error or valid design. On success the values go into the fragment's appointment,
 * fetchResult is reset, a fetch is launched and a new AppointmentGetResultHandler observes the
 * result.
 */
package app.appointment6

import android.text.TextUtils
import android.view.View
import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2
import app.nav.RegexUtil
import app.o2.actions.FunctionObserver
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.util5.AppUtils
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.mysosh.R
import java.util.HashMap

internal class ContactSaveListener(val fragment: AppointmentContactFragment,
                                   val trackingParams: HashMap<String, String>) : (View) -> Unit {
    override fun invoke(v: View) {
        // Any failed check clears this, but no check returns early, so every invalid field shows
        // its error at once.
        var valid = true;
        // PHONE_TEAM allows any digit 1 to 9 after the prefix, while other natures allow only 6 or
        // 7. Spaces are stripped first, so "06 12 34 56 78" becomes "0612345678": prefix 0, then
        // 6, then eight digits, which matches.
        if (fragment.appointment?.appointmentType?.nature === AppointmentNatureType.PHONE_TEAM) {
            // Any French phone number (landline or mobile)
            if (TextUtils.isEmpty(fragment.mobileField?.getText()) || !RegexUtil.matches(
                            "^(((\\+|00)?33|0)[1-9](\\d{8})|((\\+|00)?33|0)[1-9](\\d{12}))$", fragment.mobileField!!.text!!.replace(" ", ""))) {
                valid = false
                fragment.mobileField?.setErrorDesign(
                        fragment.getString(R.string.appointment_update_contact_phone_error_design),
                        true)
                AppUtils.hideKeyboard(fragment.requireActivity(), fragment.mobileField!!)
            } else {
                fragment.mobileField?.setValidDesign()
            }
        } else {
            // French mobile numbers only (06 / 07)
            if (TextUtils.isEmpty(fragment.mobileField?.getText()) || !RegexUtil.matches(
                            "^(((\\+|00)?33|0)[6-7](\\d{8})|((\\+|00)?33|0)[6-7](\\d{12}))$", fragment.mobileField!!.text!!.replace(" ", ""))) {
                valid = false
                fragment.mobileField?.setErrorDesign(
                        fragment.getString(R.string.appointment_update_contact_mobile_error_design),
                        true)
                AppUtils.hideKeyboard(fragment.requireActivity(), fragment.mobileField!!)
            } else {
                fragment.mobileField?.setValidDesign()
            }
        }


        // When the box is unticked, the email field is disabled and its content is neither checked
        // nor saved.
        if (fragment.mailCheckList?.checked == true) {
            fragment.mailField?.setEnabled(true)

            // An empty address gets its own message, separate from the malformed-address one.
            if (fragment.mailField?.getText() == null || fragment.mailField!!.text!!.length == 0) {
                valid = false;
                val message = fragment.getString(R.string.appointment_update_contact_mail_empty_error_design)
                fragment.mailField?.setErrorDesign(message)
                AppUtils.hideKeyboard(fragment.requireActivity(), fragment.mailField!!)
            } else if (TextUtils.isEmpty(fragment.mailField?.getText()) || !RegexUtil.matches(
                            "^(([^<>()\\[\\]\\\\.,;:\\s@\"]+(\\.[^<>()\\[\\]\\\\.,;:\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$", fragment.mailField!!.text!!)) {
                valid = false
                val message = fragment.getString(R.string.appointment_update_contact_mail_error_design)
                fragment.mailField?.setErrorDesign(message)
                AppUtils.hideKeyboard(fragment.requireActivity(), fragment.mailField!!)
            } else {
                fragment.mailField?.setValidDesign()
            }
        } else {
            fragment.mailField?.setEnabled(false)
        }

        // The appointment is modified only here, after all checks passed.
        if (valid) {
            fragment.appointment?.appointmentParty?.phoneContact = fragment.mobileField!!.text!!.replace(" ", "")
            // The email reminder flag follows the checkbox, and the party email is set to null
            // when the box is unticked.
            fragment.appointment?.notificationReminder?.email = fragment.mailCheckList?.checked == true
            if (fragment.mailCheckList?.checked == true) {
                fragment.appointment?.appointmentParty?.email = fragment.mailField!!.text
            } else {
                fragment.appointment?.appointmentParty?.email = null
            }
            fragment.setContentShown(false, true)
            AnalyticsTracker.trackEvent(416, "modifier_les_moyens_contact", "valider_modifier_moyens_contact_rdv",
                    "rdv_2_2_modifier_moyens_contact_rendez_vous", "nr", fragment.appointment?.cid, null, trackingParams)
            // Cleared first, so the observer below does not take the previous save's result for
            // this one.
            fragment.viewModel.fetchResult.value = ApiResult2.Empty
            // Runs in the view model's scope, which is cancelled when the view model is cleared
            // rather than when this view goes away.
            fragment.viewModel.viewModelScope.launch { fetchAppointment(fragment.viewModel, fragment.appointment!!) }
            // Drops observers left by earlier taps, so a single handler reacts to each result.
            fragment.viewModel.fetchResult.removeObservers(fragment.viewLifecycleOwner)
            fragment.viewModel.fetchResult.observe(fragment.viewLifecycleOwner, FunctionObserver<ApiResult2<*>?>(AppointmentGetResultHandler(fragment)::invoke))
        }
    }
}
