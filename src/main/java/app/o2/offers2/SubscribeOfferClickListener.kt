/*
 * On click, opens the offer's subscribe-offer link with its label and the adapter's contract id;
 * with no subscribeOfferLink, LinkOpener gets null for both link and label.
 */
package app.o2.offers2

import android.view.View
import com.orange.care.core.ui.link.LinkOpener

class SubscribeOfferClickListener(private val owner : OfferViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        with(owner){
            LinkOpener(offer.subscribeOfferLink?.link).open(
                    adapter.context,
                    "votre_offre",
                    offer.subscribeOfferLink?.label, "offreoptions_accueil", null, contractId = adapter.contractId
            )
        }
    }
}
