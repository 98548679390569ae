/*
 * Handles the payment-methods tap on ProfileFragment by recording one analytics event and then
 * opening the in-app payment link.
 */
package app.account.ui

import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

class PaymentMethodsClickHandler(val host: ProfileFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        AnalyticsTracker.trackEvent(
            496,
            "hp_compte",
            "moyens_de_paiement",
            "hp_compte",
            "moyens_de_paiement",
            null,
            null,
            null,
        )
        // Unlike the sibling handlers' paths, this in-app path starts with a slash.
        LinkOpener(Link(inApp = "/paiement-g")).open(host.requireContext())
    }
}
