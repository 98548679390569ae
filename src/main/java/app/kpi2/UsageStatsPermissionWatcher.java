/*
 * Tracks whether this app holds the usage-stats app-op and, when that changes, posts a
 * DelayedSendTask to the sink for each SimNetworkState in the StatsManager. reset records the
 * current state and starts watching, and release stops watching and clears the flag. Call reset
 * before any changes are expected and release when done.
 */
package app.kpi2;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import stats.SimNetworkState;
import stats.StatsManager;
import stats.StatsSink;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UsageStatsPermissionWatcher implements LifecycleListener, AppOpsManager.OnOpChangedListener {
    public final Context context;
    public final StatsManager callbacks;
    public final AppOpsManager appOps;
    public final AtomicBoolean granted;

    public UsageStatsPermissionWatcher(Context context, StatsManager callbacks) {
        this.granted = new AtomicBoolean(false);
        this.context = context;
        this.callbacks = callbacks;
        // May be null if the service is unavailable; every method checks for this and does nothing
        // when it is null.
        this.appOps = (AppOpsManager) context.getSystemService("appops");
    }

    @Override // app.kpi2.LifecycleListener
    public final void reset() {
        AppOpsManager ops = this.appOps;
        if (ops != null) {
            // The state is stored before watching starts, so the first callback is compared
            // against a known baseline.
            this.granted.set(isUsageStatsGranted());
            ops.startWatchingMode("android:get_usage_stats", this.context.getPackageName(), this);
        }
    }

    public final boolean isUsageStatsGranted() {
        AppOpsManager ops = this.appOps;
        // Only MODE_ALLOWED counts as granted; any other mode, including the default mode, counts
        // as not granted.
        return ops != null && ops.checkOpNoThrow("android:get_usage_stats", Process.myUid(), this.context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    @Override // app.kpi2.LifecycleListener
    public final void release() {
        AppOpsManager ops = this.appOps;
        if (ops != null) {
            ops.stopWatchingMode(this);
            // Cleared so that the next reset starts from false.
            this.granted.set(false);
        }
    }

    @Override
    public final void onOpChanged(String op, String packageName) {
        boolean isGranted = isUsageStatsGranted();
        // The compare-and-set succeeds only when the new state differs from the stored one. For
        // example, with false stored and now granted, it sets true and notifies; with true stored
        // and still granted, it fails and returns. The op and package arguments are ignored.
        if (!this.granted.compareAndSet(!isGranted, isGranted)) {
            return;
        }

        StatsManager cbManager = this.callbacks;
        Iterator iterator = cbManager.states.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            StatsSink collector = cbManager.sink;
            SimNetworkState cb = (SimNetworkState) entry.getValue();
            // The sink must be an EventHandler, or this cast throws.
            EventHandler handler = (EventHandler) collector;
            handler.post(new DelayedSendTask(handler, cb));
        }
    }
}
