/*
 * On click, opens the offer's advantages link through LinkOpener, labelled with the localized
 * advantages subtitle; a missing advantagesLink hands LinkOpener a null link.
 */
package app.o2.offers2

import android.view.View
import com.orange.care.core.ui.link.LinkOpener
import com.orange.mysosh.R

class AdvantagesClickListener(private val owner : OfferViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        LinkOpener(owner.offer.advantagesLink?.link).open(
                owner.adapter.context,
                "votre_offre",
                owner.adapter.context.getString(R.string.o2_subtitle_advantages), "offreoptions_accueil", null)
    }
}
