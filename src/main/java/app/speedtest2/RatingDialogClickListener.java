/*
 * Handles the rating dialog shown before a speed test. Each button records an analytics event
 * labelled for that choice, and only the positive button then starts the test.
 */
package app.speedtest2;

import android.content.DialogInterface;

import analytics4.AnalyticsTracker;
import com.orange.labs.speedtestui.ui.LaunchSpeedTestActivity;

public final class RatingDialogClickListener implements DialogInterface.OnClickListener {

    public final LaunchSpeedTestActivity activity;

    public RatingDialogClickListener(LaunchSpeedTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(which){
            case DialogInterface.BUTTON_POSITIVE:
                // The event is sent before startTestRunning, so it is already recorded if starting
                // the test throws.
                AnalyticsTracker.trackEvent(496, "test_debit_rating",
                        "ok_rating", "accueil_test_debit", "test_debit", null, null, null);
                activity.startTestRunning();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                AnalyticsTracker.trackEvent(496, "test_debit_rating",
                        "annuler_rating", "accueil_test_debit", "test_debit", null, null, null);
        }
    }
}
