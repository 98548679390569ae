/*
 * Opens an additional link of a service detail item when its view is clicked, using the owning
 * view holder's adapter context, the link's text as a label, and the contract id currently
 * selected in the app session.
 */
package app.service.detail;

import android.view.View;
import session.AppSessionMembers;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.o2.model.o2.AdditionalLink;

import session.AppSession;

public final class AdditionalLinkClickListener implements View.OnClickListener {
    public final AdditionalLink additionalLink;
    public final ServiceItemViewHolder owner;

    public AdditionalLinkClickListener(AdditionalLink additionalLink, ServiceItemViewHolder serviceItemViewHolder) {
        this.additionalLink = additionalLink;
        this.owner = serviceItemViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AdditionalLink additionalLink = this.additionalLink;
        Link aLink = additionalLink.getAlink();
        // The selected contract id is fetched at click time, not at construction, so it reflects
        // whichever contract is selected when the user taps.
        new LinkOpener(aLink).open(this.owner.getAdapter().getContext(), "service_detail", additionalLink.getText(), "oo_fiche_service", null, null, null, null, AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).getSelectedCid());
    }
}
