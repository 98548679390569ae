/*
 * Validates the appointment contact form when its button is tapped, then saves the entries on the
 * hosting activity and opens the summary step. It reads four text fields and a checkbox from the
 * fragment's view binding. Each field gets an error or valid design, and every result feeds one
 * flag. Only when every check passes does it copy the values to the activity, send an analytics
 * event and add the summary fragment on top of the form.
 */
package appointment2

import android.text.TextUtils
import android.view.View
import analytics4.AnalyticsTracker
import com.orange.mysosh.R
import app.util5.AppUtils
import app.nav.RegexUtil

class AppointmentFormClickListener(val flowName: String?, val formFragment: ContactDetailsFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val titleField = formFragment.viewBinding.thirdField.text
        val subtitleField = formFragment.viewBinding.fourthField.text
        // Starts true and is only ever cleared, so every field is still checked and styled after
        // an earlier one fails, and the user sees all errors at once.
        var isFormValid = true

        // The phone number is normalised before the check, and normalised again when the values
        // are saved.
        val phoneNumber = AppUtils.normalizePhoneNumber(formFragment.viewBinding.secondField.text)
        val contactEmailValue = formFragment.viewBinding.firstField.text
        val isPreferenceStatus = formFragment.viewBinding.checkBoxList.checked
        if (titleField.isNullOrEmpty()) {
            formFragment.viewBinding.thirdField.setErrorDesign(R.string.appointment_second_step_firstname_unfilled)
            isFormValid = false
        } else {
            formFragment.viewBinding.thirdField.setValidDesign()
        }
        if (subtitleField.isNullOrEmpty()) {
            formFragment.viewBinding.fourthField.setErrorDesign(R.string.appointment_second_step_lastname_unfilled)
            isFormValid = false
        } else {
            formFragment.viewBinding.fourthField.setValidDesign()
        }
        // Accepts a leading 0, 33, +33 or 0033, then a 6 or 7, then 8 or 12 digits. For example,
        // 0612345678 passes and 0112345678 fails on the digit after the prefix.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber == null || !RegexUtil.matches(
                "^(((\\+|00)?33|0)[6-7](\\d{8})|((\\+|00)?33|0)[6-7](\\d{12}))$",
                phoneNumber
            )
        ) {
            formFragment.viewBinding.secondField.setErrorDesign(formFragment.getString(R.string.appointment_second_step_phone_number_error))
            isFormValid = false
        } else {
            formFragment.viewBinding.secondField.setValidDesign()
        }
        // The e-mail is only required when the checkbox is ticked
        when {
            // Branches are tried in order. An unticked box accepts any e-mail, even an empty one,
            // and empty text gets the unfilled message before the format check runs.
            !isPreferenceStatus -> formFragment.viewBinding.firstField.setValidDesign()
            TextUtils.isEmpty(contactEmailValue) -> {
                formFragment.viewBinding.firstField.setErrorDesign(
                    formFragment.getString(
                        R.string.appointment_second_step_email_unfilled
                    )
                )
                isFormValid = false
            }
            // Reached only with non-empty text, so only the pattern decides here: a local part or
            // quoted string, then @, then a bracketed dotted address or a domain ending in two or
            // more letters.
            TextUtils.isEmpty(contactEmailValue) || contactEmailValue == null ||
                    !RegexUtil.matches(
                        "^(([^<>()\\[\\]\\\\.,;:\\s@\"]+(\\.[^<>()\\[\\]\\\\.,;:\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$",
                        contactEmailValue
                    ) -> {
                formFragment.viewBinding.firstField.setErrorDesign(formFragment.getString(R.string.appointment_second_step_email_error))
                isFormValid = false
            }
            else -> formFragment.viewBinding.firstField.setValidDesign()
        }
        if (isFormValid) {
            formFragment.viewBinding.firstField.setValidDesign()
            // Values are read again from the binding. A null name becomes an empty string, but the
            // e-mail can stay null.
            val title = formFragment.viewBinding.thirdField.text ?: ""
            val subtitle = formFragment.viewBinding.fourthField.text ?: ""
            val phone = AppUtils.normalizePhoneNumber(formFragment.viewBinding.secondField.text)
            val email = formFragment.viewBinding.firstField.text
            val checked = formFragment.viewBinding.checkBoxList.checked
            with(formFragment.activity) {
                currentTitle = title
                currentSubtitle = subtitle
                subject = phone
                if (checked) {
                    appointmentType = email
                }
                isEditing = checked

                // The action name ends with the checkbox state and whether productCode is
                // non-empty. For example, a ticked box with no product code gives
                // valider_formulaire_rdv_sc_true_false.
                AnalyticsTracker.trackEvent(
                    "prendre_rdv_sc_$flowName",
                    "valider_formulaire_rdv_sc_${isEditing}_${!productCode.isNullOrEmpty()}",
                    "formulaire_rdv_sc_$flowName",
                    "/rdv/creation/verification"
                )
                // Show the summary step on top of the form
                val transaction = supportFragmentManager.beginTransaction()
                // add keeps the form alive underneath the summary, and the back stack entry lets
                // Back remove the summary.
                transaction.add(
                    R.id.root_container,
                    NewAppointmentSummaryFragment(),
                    NewAppointmentSummaryFragment::class.java.name
                )
                transaction.addToBackStack(NewAppointmentDateFragment::class.java.name)
                transaction.setReorderingAllowed(true)
                transaction.commit()
            }
        }
    }
}
