package app.kpi2;

import android.app.AppOpsManager;
import android.app.usage.NetworkStatsManager;
import android.content.Context;


import app.usage.UsageRepository;

/**
 * Provides network traffic usage statistics via NetworkStatsManager
 * once usage stats access has been granted.
 */
public final class UsageStatsProvider {

    public final Context context;

    public UsageStatsProvider(Context context) {
        this.context = context;
        // The instance is not kept; only its constructor runs.
        new SubscriptionIdResolver(context);
    }

    /**
     * Returns a UsageRepository for querying network usage statistics,
     * or null if usage stats access is not granted or the service is unavailable.
     */
    public final UsageRepository getUsageStatsSource() {
        Context ctx = context;
        AppOpsManager appOpsManager = (AppOpsManager) ctx.getSystemService("appops");

        int usageMode = -1;
        boolean isAllowed = false;
        if (appOpsManager != null) {
            isAllowed = appOpsManager.checkOpNoThrow(
                    "android:get_usage_stats",
                    android.os.Process.myUid(),
                    ctx.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        }

        // Mode 3 is set only when the usage-stats op is allowed; a missing AppOpsManager counts as
        // denied.
        usageMode = (isAllowed) ? 3 : -1;

        if (usageMode == 3) {
            NetworkStatsManager networkStatsManager =
                    (NetworkStatsManager) ctx.getSystemService(Context.NETWORK_STATS_SERVICE);
            // Returns null if the stats service is unavailable, even when access is granted.
            if (networkStatsManager != null) {
                return new UsageRepository(networkStatsManager);
            }
        }

        return null;
    }
}
