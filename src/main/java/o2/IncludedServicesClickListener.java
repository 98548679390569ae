/*
 * Opens an advantage's link when a row in the included-services section is tapped.
 */
package o2;

import android.view.View;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.o2.model.o2.O2Advantage;

import session.AppSession;
import session.AppSessionMembers;

public final class IncludedServicesClickListener implements View.OnClickListener {
    public final O2Advantage advantage;
    public final ServiceViewHolder presenter;

    /**
     * The advantage may be null, but the view holder must not be, because its adapter's context is
     * read on every click.
     */
    public IncludedServicesClickListener(O2Advantage o2Advantage, ServiceViewHolder serviceViewHolder) {
        this.advantage = o2Advantage;
        this.presenter = serviceViewHolder;
    }

    @Override
    public final void onClick(View view) {
        O2Advantage o2Advantage = this.advantage;
        ServiceViewHolder serviceViewHolder = this.presenter;
        // A null advantage yields a null link and null labels rather than an error. The label is
        // passed twice, and the fixed tags "services_inclus" and "oo_avantages" go with it. The
        // contract id currently selected in the app session is read at click time, not when the
        // listener is built.
        new LinkOpener(o2Advantage != null ? o2Advantage.getLink() : null).open(serviceViewHolder.getAdapter().context, "services_inclus", o2Advantage != null ? o2Advantage.getLabel() : null, o2Advantage != null ? o2Advantage.getLabel() : null, "oo_avantages", null, null, null, AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).getSelectedCid());
    }
}
