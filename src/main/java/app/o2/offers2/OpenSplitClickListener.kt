/*
 * A Kotlin (View) -> Unit rather than a View.OnClickListener; it opens the offer's openSplit link
 * with its label, both null when openSplit is absent.
 */
package app.o2.offers2

import android.view.View
import com.orange.care.core.ui.link.LinkOpener

class OpenSplitClickListener(private val owner : OfferViewHolder) : Function1<View, Unit> {
    override fun invoke(view: View) {
        LinkOpener(owner.offer.openSplit?.link).open(
                owner.adapter.context,
                "votre_offre",
                owner.offer.openSplit?.label, "offreoptions_accueil", null)
    }
}
