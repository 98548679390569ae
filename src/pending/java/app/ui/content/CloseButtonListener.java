package app.ui.content;

import android.view.View;

import analytics4.AnalyticsTracker;
import session.AppSession;

public final class CloseButtonListener implements View.OnClickListener {
    public final AntispamPhoneCardFragment host;

    public CloseButtonListener(AntispamPhoneCardFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.TrackerCompanion companion = AnalyticsTracker.Companion;
        // Records the close tap with the current profile's tracking value, then the host navigates
        // back.
        AnalyticsTracker.trackEvent(432, "qualification_des_appels", "croix_fermeture", "anti_spam_appels_qualification", "anti_spam_appels", AppSession.INSTANCE.getProfile().getTrackingValue(), null, null);
        host.navigateBack();
    }
}
