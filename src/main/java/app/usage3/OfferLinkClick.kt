/*
 * Opens an offer's target link from the report list, with the offer's title, tagged with the
 * fragment's contract id.
 */
package app.usage3

import android.view.View
import com.orange.care.consumptionreport.model.Offer
import com.orange.care.core.ui.link.LinkOpener

internal class OfferLinkClick(private val fragment: ConsumptionReportAdapter, private val offer: Offer) : (View) -> Unit {
    override fun invoke(it: View) {
        // Does nothing when the adapter has no fragment.
        val fragment = this.fragment.fragment ?: return
        // Makes the resume after returning show the stored report instead of reloading it.
        fragment.apply { skipReload = true }
        offer.target?.apply {
            setTitle(offer.title)
        }
        val activity = fragment.requireActivity()
        LinkOpener(offer.target).open(
            activity, "votre offre actuelle", "votre offre actuelle",
            "bilan_communications", "factures", contractId = fragment.bdcId
        )
    }
}
