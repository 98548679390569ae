/*
 * Opens a subscribed partner option's link on click and reports it under the
 * "vos_options_souscrites" screen, using the label the caller supplied.
 */
package app.o2.offers2;

import android.view.View;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;

public final class OptionLinkClickListener
implements View.OnClickListener {
    public final Link link;
    /**
     * Tracking label for the click. It is fixed at construction, unlike the add-option listeners,
     * which read theirs from resources.
     */
    public final String label;
    public final PartnerSubscriptionViewHolder owner;

    public OptionLinkClickListener(Link link, PartnerSubscriptionViewHolder partnerSubscriptionViewHolder, String label) {
        this.link = link;
        this.owner = partnerSubscriptionViewHolder;
        this.label = label;
    }

    @Override
    public final void onClick(View view) {
        Link link = this.link;
        PartnerSubscriptionViewHolder partnerSubscriptionViewHolder = this.owner;
        String label = this.label;
        // Context and contract id come from the partner holder's adapter at click time.
        new LinkOpener(link).open(partnerSubscriptionViewHolder.adapter.getContext(), "vos_options_souscrites", label, "offreoptions_accueil", null, null, null, null, partnerSubscriptionViewHolder.adapter.getContractId());
    }
}
