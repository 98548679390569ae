/*
 * Bridges activity updates from ActivityMonitor to the provider: each incoming ActivityInformation
 * is wrapped in an ActivityUpdateTask and posted to the provider's handler, so processing runs on
 * that handler's looper.
 */
package app.activity;

import activity.monitor.ActivityMonitor;

import com.v3d.abstractgls.activity.ActivityInformation;

public final class ActivityListener implements ActivityMonitor.ActivityInfoListener {
    public final GlsActivityProvider provider;

    public ActivityListener(GlsActivityProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void onActivityInfo(ActivityInformation activityInfo) {
        GlsActivityProvider provider = this.provider;
        provider.handler.post(new ActivityUpdateTask(provider, activityInfo));
    }
}
