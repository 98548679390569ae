package app.layout.insets

import analytics.Tracker
import android.view.View
import collection.ObjectVector
import com.orange.care.soldenix.ui.edit.SoldeNixContactFragment
import payment.ui.SoldeNixEditActivity
import com.orange.care.portfolio.model.Contracts
import com.orange.mysosh.R
import java.util.Objects
import kotlin.NoWhenBranchMatchedException
import node.PlacementNode
import portfolio.ContractsFragment
import app.appointment.model.ApiResult2 as Resource
import strings.StringAppender
import text.TextJoiner
import validation.RegexValidator

/**
 * kind 0 places every node of an ObjectVector, kind 1 handles the contracts Resource, and any
 * other kind validates the contact form.
 */
class PaymentContactValidator(@JvmField val target: Any?, @JvmField val kind: Int) :
    Function1<Any?, Any> {

    private companion object {
        private const val EMAIL_VALIDATION_PATTERN =
            "^(([^<>()\\[\\]\\\\.,;:\\s@\"]+(\\.[^<>()\\[\\]\\\\.,;:\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$"
        /**
         * Accepts an optional +, 00 or bare 33 prefix, or a 0, then a digit 1-9, then 8 or 12
         * digits, e.g. "0612345678".
         */
        private const val PHONE_VALIDATION_PATTERN =
            "^(((\\+|00)?33|0)[1-9](\\d{8})|((\\+|00)?33|0)[1-9](\\d{12}))$"
    }

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val vector = target as ObjectVector
                val content = vector.content
                val size = vector.size
                // Only the first size slots of content are placed; later slots are never read.
                for (i in 0 until size) {
                    (content[i] as PlacementNode).place()
                }
            }

            1 -> {
                val contractsFragment = target as ContractsFragment

                // Loading changes nothing, so previously loaded contracts stay on screen.
                if (p1 is Resource.Loading) {
                    // no op
                } else if (p1 is Resource.Success<*>) {
                    val contracts = p1.data as Contracts
                    Objects.toString(contracts)
                    contractsFragment.contracts = contracts
                    // contractsLoaded is set before showContracts runs.
                    contractsFragment.contractsLoaded = true
                    contractsFragment.showContracts()
                } else if (p1 is Resource.Failure) {
                    contractsFragment.showError(p1.error)
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }

            else -> {
                val contactFragment = target as SoldeNixContactFragment

                var message = ""

                // Fields are validated only while the contact layout is visible. When it is
                // hidden, nothing can block the next step.
                if (contactFragment.contactLayout != null && contactFragment.contactLayout?.visibility == View.VISIBLE) {
                    val mailText = contactFragment.mailField?.getText()
                    // A non-null empty mail fails the pattern, unlike an empty phone, which is
                    // skipped.
                    if (mailText != null && !RegexValidator.matches(EMAIL_VALIDATION_PATTERN, mailText)) {
                        contactFragment.mailField?.setErrorDesign(R.string.payment_mean_payment_contact_incorrect_mail_pop_up)
                        message =
                            TextJoiner.join("", contactFragment.getString(R.string.payment_mean_payment_contact_incorrect_mail_pop_up))
                    } else contactFragment.mailField?.setValidDesign()

                    // The phone number is only checked when one was entered
                    val phoneText = contactFragment.phoneField?.getText()
                    val phoneNumber =
                        if (phoneText.isNullOrEmpty()) null else contactFragment.phoneField?.getText()?.replace(" ", "")
                    if (phoneNumber != null && !RegexValidator.matches(PHONE_VALIDATION_PATTERN, phoneNumber)) {
                        contactFragment.phoneField?.setErrorDesign(R.string.payment_mean_payment_contact_incorrect_phone_pop_up)
                        // Both error texts are concatenated so one announcement covers them.
                        message =
                            StringAppender.append(message, contactFragment.getString(R.string.payment_mean_payment_contact_incorrect_phone_pop_up))
                    } else contactFragment.phoneField?.setValidDesign()
                } else {
                    contactFragment.mailField?.setValidDesign()
                }

                // A non-empty message means at least one field failed. It is announced and the
                // step does not advance.
                if (message.isNotEmpty()) {
                    contactFragment.contactLayout?.announceForAccessibility(message)
                } else {
                    // Both fields must be non-null here; !! throws otherwise.
                    contactFragment.mailField!!.setValidDesign()
                    contactFragment.phoneField!!.setValidDesign()

                    // The event is tracked before nextStep runs.
                    Tracker.trackEvent(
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
