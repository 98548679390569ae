/*
 * Opens the offer's reload link on click and reports it as "recharger" on the "votre_offre" screen
 * with the adapter's contract id.
 */
package app.o2.offers2;

import android.view.View;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.o2.model.o2.LanmeZo;
import com.orange.care.o2.model.o2.ReloadOfferLink;

public final class ReloadOfferClickListener
implements View.OnClickListener {
    public final LanmeZo offer;
    public final OfferViewHolder owner;

    public ReloadOfferClickListener(LanmeZo lanmeZo, OfferViewHolder offerViewHolder) {
        this.offer = lanmeZo;
        this.owner = offerViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Stays null unless the offer carries a ReloadOfferLink.
        Link link;
        LanmeZo lanmeZo = this.offer;
        OfferViewHolder offerViewHolder = this.owner;
        // The link is read from the offer at click time, not when the listener is built.
        ReloadOfferLink reloadOfferLink = lanmeZo.getReloadOfferLink();
        if (reloadOfferLink != null) {
            link = reloadOfferLink.getLink();
        } else {
            link = null;
        }
        // With no reload link, LinkOpener is constructed with null and this listener performs no
        // check of its own.
        new LinkOpener(link).open(offerViewHolder.adapter.getContext(), "votre_offre", "recharger", "offreoptions_accueil", null, null, null, null, offerViewHolder.adapter.getContractId());
    }
}
