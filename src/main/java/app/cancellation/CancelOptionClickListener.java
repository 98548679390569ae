/*
 * Closes the cancellation-option screen through its back-press handling, then sends a navigation
 * analytics event built from the stored source, target and label plus the activity's customer id.
 */
package app.cancellation;

import android.view.View;

import analytics4.AnalyticsTracker;

import com.orange.care.o2.ui.o2.cancellationoption.O2CancellationOptionActivity;

public final class CancelOptionClickListener implements View.OnClickListener {

    /**
     * The activity supplies both the back navigation and the customer id for the event.
     */
    public final O2CancellationOptionActivity activity;
    public final String source;
    public final String target;
    public final String label;

    public CancelOptionClickListener(O2CancellationOptionActivity activity, String source, String target, String label) {
        this.activity = activity;
        this.source = source;
        this.target = target;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        AnalyticsTracker.trackEvent(432, "navigation", source, target, label, activity.getCustomerId(), null, null);
    }
}
