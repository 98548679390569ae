/*
 * On click, opens the given change-offer link with the holder's context and contract id, passing
 * the offer's changeOfferLabel after the two fixed tracking names.
 */
package app.o2.offers2

import android.view.View
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

class ChangeOfferClickListener(private val link : Link, private val owner: OfferViewHolder) : View.OnClickListener  {
    override fun onClick(v: View?) {
        LinkOpener(link).open(owner.adapter.context, "votre_offre",
            "offreoptions_accueil",null, owner.offer.changeOfferLabel, contractId = owner.adapter.contractId)
    }

}
