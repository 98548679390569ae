/*
 * Opens an advantage's link when a row in the partner-services section is tapped.
 */
package o2;

import android.view.View;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.o2.model.o2.O2Advantage;

import session.AppSession;
import session.AppSessionMembers;

public final class PartnerServicesClickListener implements View.OnClickListener {
    public final O2Advantage advantage;
    public final PartnerViewHolder presenter;

    /**
     * The advantage may be null, but the view holder must not be, because its adapter's context is
     * read on every click.
     */
    public PartnerServicesClickListener(O2Advantage o2Advantage, PartnerViewHolder partnerViewHolder) {
        this.advantage = o2Advantage;
        this.presenter = partnerViewHolder;
    }

    @Override
    public final void onClick(View view) {
        O2Advantage o2Advantage = this.advantage;
        PartnerViewHolder partnerViewHolder = this.presenter;
        // The call is the same as for included services, except that the tag is
        // "services_partenaires". A null advantage gives a null link and null labels. The selected
        // contract id is looked up at click time.
        new LinkOpener(o2Advantage != null ? o2Advantage.getLink() : null).open(partnerViewHolder.getAdapter().context, "services_partenaires", o2Advantage != null ? o2Advantage.getLabel() : null, o2Advantage != null ? o2Advantage.getLabel() : null, "oo_avantages", null, null, null, AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).getSelectedCid());
    }
}
