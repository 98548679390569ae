/*
 * On click, opens the offer's heroesServices link with its label; when heroesServices is null,
 * both reach LinkOpener as null.
 */
package app.o2.offers2

import android.view.View
import com.orange.care.core.ui.link.LinkOpener

class HeroesServicesClickListener(private val owner : OfferViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        LinkOpener(owner.offer.heroesServices?.link).open(
                owner.adapter.context,
                "votre_offre",
                owner.offer.heroesServices?.label, "offreoptions_accueil", null)
    }
}
