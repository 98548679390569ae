/*
 * A (View) -> Unit that opens a given SubscribeOfferLink, not the offer's own, with the holder's
 * context and contract id; the link's label fills both the third and fourth arguments.
 */
package app.o2.offers2

import android.view.View
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.o2.model.o2.SubscribeOfferLink

class SubscribeOfferLinkClick(
    private val link: SubscribeOfferLink,
    private val owner : OfferViewHolder
): Function1<View, Unit>{
    override fun invoke(view: View) {
        LinkOpener(link.link).open(
                owner.adapter.context,
                "votre_offre", link.label, link.label, "offreoptions_accueil", contractId = owner.adapter.contractId
        )
    }
}
