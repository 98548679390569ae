/*
 * Opens the given add-option Link through LinkOpener when the offer card is clicked, taking the
 * context and contract id from the OfferViewHolder's adapter.
 */
package app.o2.offers2;

import android.view.View;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.mysosh.R;

public final class AddOptionLinkClickListener
implements View.OnClickListener {
    public final Link link;
    public final OfferViewHolder owner;

    public AddOptionLinkClickListener(Link link, OfferViewHolder offerViewHolder) {
        this.link = link;
        this.owner = offerViewHolder;
    }

    @Override
    public final void onClick(View view) {
        Link link = this.link;
        OfferViewHolder offerViewHolder = this.owner;
        // The only difference from AddOptionClickListener's call is the screen key "votre_offre".
        new LinkOpener(link).open(offerViewHolder.adapter.getContext(), "votre_offre", offerViewHolder.adapter.getContext().getString(R.string.o2_add_option), "offreoptions_accueil", null, null, null, null, offerViewHolder.adapter.getContractId());
    }
}
