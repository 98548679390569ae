/*
 * Click handler for the close control of the antispam phone card: it logs an analytics event and
 * then asks the host fragment to navigate back.
 */
package app.ui.content;

import android.view.View;

import analytics4.AnalyticsTracker;
import session.AppSession;
import session.AppSessionMembers;

public final class CloseButtonListener implements View.OnClickListener {
    /**
     * Host fragment, fixed at construction, that receives the navigateBack call on every click.
     */
    public final AntispamPhoneCardFragment host;

    public CloseButtonListener(AntispamPhoneCardFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // Records the close tap with the selected contract's id, then the host navigates back.
        AnalyticsTracker.trackEvent(432, "qualification_des_appels", "croix_fermeture", "anti_spam_appels_qualification", "anti_spam_appels", AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).getSelectedCid(), null, null);
        host.navigateBack();
    }
}
