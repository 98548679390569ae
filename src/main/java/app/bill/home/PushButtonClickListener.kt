/*
 * Tracks a push-page click labeled with the push link's button string. It then starts the intent
 * that the push link id builds from the fragment's context and its non-null contract id.
 */
package app.bill.home

import analytics4.AnalyticsTracker
import android.view.View
import com.orange.care.bill.model.PushLinkId

class PushButtonClickListener(val fragment: BillHomeFragment,val pushLinkId: PushLinkId) : (View) -> Unit {
    override fun invoke(v: View) {
        AnalyticsTracker.track(
                "push_page_facture",
                fragment.getString(pushLinkId.pushButtonLabel),
                "accueil_facture",
                fragment.getString(pushLinkId.pushButtonLabel))
        fragment.requireContext().startActivity(pushLinkId.intent(fragment.requireContext(), fragment.contractId!!))
    }
}
