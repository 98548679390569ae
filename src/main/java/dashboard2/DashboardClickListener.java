/*
 * Lets the user put off an application update from the update screen. It marks the activity with
 * keepOpen and logs an event that carries the payload string. It then finishes the activity and
 * sets updatePostponed on the shared RemoteConfig singleton, so other code reading that singleton
 * sees the postponement.
 */
package dashboard2;

import android.view.View;

import com.orange.care.dashboard.ui.UpdateApplicationActivity;

import app.config4.RemoteConfig;

import analytics4.AnalyticsTracker;

/**
 * Postpones the update from UpdateApplicationActivity (kind 0, the one the activity builds).
 */
public final class DashboardClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DashboardClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // The switch has only a default branch, so every kind value takes this path. target must
        // be an UpdateApplicationActivity and payload a String, or the casts throw
        // ClassCastException.
        switch (this.kind) {
            default:
                UpdateApplicationActivity activity = (UpdateApplicationActivity) target;
                String gridState = (String)this.payload;
                activity.keepOpen = true;
                AnalyticsTracker.track(496, "onboarding", "plus_tard", gridState,
                        "maj_app", null, null, null);
                activity.finish();
                RemoteConfig.INSTANCE.updatePostponed = true;
                return;
        }
    }
}
