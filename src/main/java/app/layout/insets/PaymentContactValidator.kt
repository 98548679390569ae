/*
 * Checks the contact form of the type SoldeNixEditContactFragment and, only when it has no errors,
 * moves the hosting activity to the next step of the edit flow. Every value of kind takes the same
 * branch, so target is always cast to that fragment. When informationsLayout is shown, the email
 * and, if entered, the phone number are matched against the two patterns, and each failure marks
 * its field and adds its text to one message. A non-empty message is announced for accessibility
 * and stops there. Otherwise both fields are marked valid, an analytics event is sent and
 * startEditFlow runs.
 */
package app.layout.insets

import analytics4.AnalyticsTracker
import android.view.View
import payment.ui.SoldeNixEditActivity
import payment.ui.SoldeNixEditContactFragment
import com.orange.mysosh.R

/**
 * Validates the contact form of the payment-mean edit flow (target is the fragment) and, when both
 * fields pass, goes on to the next step.
 */
class PaymentContactValidator(@JvmField val target: Any?, @JvmField val kind: Int) :
    Function1<Any?, Any> {

    /**
     * Both patterns are compiled into a new Regex on each call, and the whole field text must
     * match.
     */
    private companion object {
        private const val EMAIL_VALIDATION_PATTERN =
            "^(([^<>()\\[\\]\\\\.,;:\\s@\"]+(\\.[^<>()\\[\\]\\\\.,;:\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$"
        /**
         * A prefix of +33, 0033, 33 or 0 comes first, then a digit from 1 to 9, then exactly 8 or
         * 12 more digits. For example, 0612345678 matches as 0, 6 and 8 digits, but 0012345678
         * fails because the digit after the 0 prefix is 0.
         */
        private const val PHONE_VALIDATION_PATTERN =
            "^(((\\+|00)?33|0)[1-9](\\d{8})|((\\+|00)?33|0)[1-9](\\d{12}))$"
    }

    override fun invoke(p1: Any?): Any {
        when (kind) {
            else -> {
                val contactFragment = target as SoldeNixEditContactFragment

                // This collects the error texts, and staying empty is what later lets the flow go
                // on.
                var message = ""

                // When the layout is null or not visible, neither field is checked and message
                // stays empty, so the code goes straight on to the next step.
                if (contactFragment.informationsLayout != null && contactFragment.informationsLayout?.visibility == View.VISIBLE) {
                    val mailText = contactFragment.emailField?.getText()
                    // A null email text is not matched and counts as valid.
                    if (mailText != null && !Regex(EMAIL_VALIDATION_PATTERN).matches(mailText)) {
                        contactFragment.emailField?.setErrorDesign(R.string.payment_mean_payment_contact_incorrect_mail_pop_up)
                        message =
                            "" + (contactFragment.getString(R.string.payment_mean_payment_contact_incorrect_mail_pop_up))
                    } else contactFragment.emailField?.setValidDesign()

                    // The phone number is only checked when one was entered
                    val phoneText = contactFragment.phoneField?.getText()
                    // Spaces are removed before matching, so "06 12 34 56 78" is checked as
                    // 0612345678.
                    val phoneNumber =
                        if (phoneText.isNullOrEmpty()) null else contactFragment.phoneField?.getText()?.replace(" ", "")
                    if (phoneNumber != null && !Regex(PHONE_VALIDATION_PATTERN).matches(phoneNumber)) {
                        contactFragment.phoneField?.setErrorDesign(R.string.payment_mean_payment_contact_incorrect_phone_pop_up)
                        // The phone error text is appended after any email error text already in
                        // message.
                        message =
                            message + (contactFragment.getString(R.string.payment_mean_payment_contact_incorrect_phone_pop_up))
                    } else contactFragment.phoneField?.setValidDesign()
                } else {
                    contactFragment.emailField?.setValidDesign()
                }

                if (message.isNotEmpty()) {
                    // With an error the flow stops here, and the fields keep the error design set
                    // above.
                    contactFragment.informationsLayout?.announceForAccessibility(message)
                } else {
                    // Both fields must exist at this point, or the non-null assertions throw.
                    contactFragment.emailField!!.setValidDesign()
                    contactFragment.phoneField!!.setValidDesign()

                    AnalyticsTracker.trackEvent(
                        432,
                        "bandeau",
                        "Continuer",
                        "mode_de_paiement_vos_informations",
                        "factures",
                        contactFragment.contractId,
                        null,
                        null
                    )

                    (contactFragment.activity as SoldeNixEditActivity)
                        .startEditFlow()
                }

            }
        }
        return Unit
    }
}
