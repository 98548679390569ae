/*
 * Opens an advantage's link when the advantages summary on the status card is tapped.
 */
package o2;

import android.view.View;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.o2.model.o2.O2Advantage;

import session.AppSession;
import session.AppSessionMembers;

public final class SummaryAdvantageClickListener implements View.OnClickListener {
    public final O2Advantage advantage;
    public final CfeStatusViewHolder presenter;

    /**
     * The advantage may be null, but the view holder must not be, because its adapter's context is
     * read on every click.
     */
    public SummaryAdvantageClickListener(O2Advantage o2Advantage, CfeStatusViewHolder cfeStatusViewHolder) {
        this.advantage = o2Advantage;
        this.presenter = cfeStatusViewHolder;
    }

    @Override
    public final void onClick(View view) {
        O2Advantage o2Advantage = this.advantage;
        CfeStatusViewHolder cfeStatusViewHolder = this.presenter;
        // This differs from the services listeners in the arguments it passes. The label is passed
        // only once, followed by the tag "votre_offre_et_vos_options_o2", and the remaining
        // arguments are null apart from the selected contract id. That id is read from the session
        // at click time.
        new LinkOpener(o2Advantage != null ? o2Advantage.getLink() : null).open(cfeStatusViewHolder.getAdapter().context, "synthese_avantages", o2Advantage != null ? o2Advantage.getLabel() : null, "votre_offre_et_vos_options_o2", null, null, null, null, AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).getSelectedCid());
    }
}
