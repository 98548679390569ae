/*
 * In mode 0, this click listener makes an Ob1RadioButtonListInverted fire its own click event.
 * Otherwise, it opens the favorite-numbers link of the offer held by an OfferViewHolder, using the
 * adapter's context and contract id.
 */
package com.orange.ob1.ui

import android.view.View
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import o2.offer.OfferAdapter
import app.o2.offers2.OfferViewHolder

/**
 * Mode 0 forwards the click to [Ob1RadioButtonListInverted]; any other mode opens the
 * favorite numbers link of the offer.
 */
class FavoriteNumbersClickListener(@JvmField val target: Any?, @JvmField val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> (target as Ob1RadioButtonListInverted).let { it.fireClickEvent(it) }
            else -> {
                val viewHolder = target as OfferViewHolder
                val adapter: OfferAdapter = viewHolder.adapter
                // Link and label are both null when the offer has no favoriteNumbers, and they are
                // passed on unchanged.
                val link: Link? = viewHolder.offer.favoriteNumbers?.link
                val linkOpener: LinkOpener = LinkOpener(link)
                linkOpener.open(adapter.context, "votre_offre", viewHolder.offer.favoriteNumbers?.label, "offreoptions_accueil", null, null, null, adapter.contractId)
            }
        }
    }
}
