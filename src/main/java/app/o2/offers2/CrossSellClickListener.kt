/*
 * On click, opens the link of the offer's first open cross-sell item, labelled with that item's
 * label; getFirstCrossSellOpen is evaluated separately for each.
 */
package app.o2.offers2

import android.view.View
import com.orange.care.core.ui.link.LinkOpener

class CrossSellClickListener(private val owner : OfferViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        LinkOpener(owner.offer.getFirstCrossSellOpen()?.link).open(
                owner.adapter.context,
                "votre_offre",
                owner.offer.getFirstCrossSellOpen()?.label, "offreoptions_accueil", null)
    }
}
