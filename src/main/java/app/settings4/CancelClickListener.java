/*
 * Dialog button listener that runs the stored callback first and then records a cancel event. The
 * systemConsent flag picks both names: consentement_notifications_systeme with
 * onboarding_notifications when true, and parametres_notifications with parametres_appli when
 * false.
 */
package app.settings4;

import android.content.DialogInterface;

import analytics4.AnalyticsTracker;

import kotlin.jvm.functions.Function0;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final Function0 callback;
    public final boolean systemConsent;

    public CancelClickListener(boolean systemConsent, Function0 callback) {
        this.callback = callback;
        this.systemConsent = systemConsent;
    }

    @Override
    public final void onClick( DialogInterface dialogInterface, int i) {
        this.callback.invoke();
        // Tracking runs only after the callback returns, so an exception thrown in the callback
        // skips the event.
        AnalyticsTracker.trackEvent(496, this.systemConsent ? "consentement_notifications_systeme" : "parametres_notifications", "annuler", this.systemConsent ? "onboarding_notifications" : "parametres_appli", "annuler", null, null, null);
    }
}
