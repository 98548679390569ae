/*
 * Close-button handler for the spam overlay that records an analytics event and then hides the
 * overlay.
 */
package spam.overlay;

import android.view.View;

import analytics4.AnalyticsTracker;

public final class CloseClickListener implements View.OnClickListener {
    public final SpamOverlayView dialog;

    public CloseClickListener(SpamOverlayView spamOverlayView) {
        this.dialog = spamOverlayView;
    }

    @Override
    public final void onClick(View view) {
        // Tracking runs before hide, and the event id and its four strings are fixed, so every
        // close reports the same event.
        AnalyticsTracker.trackEvent(496, "qualification_des_appels_fin_appel", "croix_fermeture", "anti-spam_appels_qualification_fin_appel", "anti_spam_appels", (String) null, (String) null, (java.util.Map<?, ?>) null);
        this.dialog.hide();
    }
}
