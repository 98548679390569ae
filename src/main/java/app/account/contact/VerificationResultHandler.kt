/*
 * Receives the contact verification result for AccountCheckFragment. A success records the
 * confirmation page view and passes the ContactResponse to handleContactResponse. A failure
 * records the error page view and shows an error dialog with the cause. In both branches tracking
 * happens before the fragment is called, and any other ApiResult2 subtype is ignored.
 */
package app.account.contact

import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2
import app.config4.UrlResolver
import com.orange.care.account.model.ContactResponse

class VerificationResultHandler(val fragment: AccountCheckFragment) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // p1 must be an ApiResult2, otherwise the cast throws.
        val verificationResult = p1 as ApiResult2<*>
        when (verificationResult) {
            is ApiResult2.Success -> {
                // A success payload that is not a ContactResponse throws ClassCastException before
                // anything is tracked.
                val contactInfo = verificationResult.data as ContactResponse
                AnalyticsTracker.trackPage(
                    364,
                    "nr",
                    "confirmation_verification_moyens_de_contact",
                    null,
                    "verifier_moyens_contact",
                    null,
                    if (UrlResolver.useSoshTheme) "l4g8rhK7" else "yqQCBZ0M",
                    null
                )
                fragment.handleContactResponse(contactInfo)
            }
            is ApiResult2.Failure -> {
                val error = verificationResult.cause
                AnalyticsTracker.trackPage(
                    364,
                    "nr",
                    "erreur_verification_moyens_de_contact",
                    null,
                    "verifier_moyens_contact",
                    null,
                    if (UrlResolver.useSoshTheme) "Tlwng0To" else "Uq8yZabe",
                    null
                )
                fragment.showErrorDialog(error)
            }
            else -> Unit
        }
    }
}
