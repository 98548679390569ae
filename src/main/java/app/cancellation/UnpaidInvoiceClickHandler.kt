/*
 * Handles a tap on the unpaid-invoice action by recording a click tagged with the customer's
 * invoice path, opening that same path, and then finishing the activity.
 */
package app.cancellation

import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import session.AppSession
import session.getContractsViewModel

class UnpaidInvoiceClickHandler(val fragment: CancellationOptionConfirmFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        //Tracking
        val hashMap = HashMap<String, String?>()
        // The link below is built from the same path, so the tracked target matches where the user
        // is sent.
        hashMap["track_cible"] = "/facture/" + fragment.activity.customerId
        AnalyticsTracker.trackClick(416, null, "Payer votre facture", "resiloption_erreur_recouvrement", null, AppSession.getContractsViewModel().selectedCid, null, hashMap)
        LinkOpener(Link(null, null, "/facture/" + fragment.activity.customerId)).open(fragment.requireContext(), null, null, null, null, null, null, AppSession.getContractsViewModel().selectedCid)
        fragment.activity.finish()
    }
}
