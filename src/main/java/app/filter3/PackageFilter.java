/*
 * Drops application usage buckets whose package name is in the configured exclusion list or in a
 * fixed built-in list, and keeps the rest in their original order.
 */
package app.filter3;

import java.util.ArrayList;

import app.kpi2.ApplicationUsageBucket;
import app.kpi2.PackageExclusionConfig;

public final class PackageFilter {

    public final PackageExclusionConfig repository;

    public PackageFilter(PackageExclusionConfig repository) {
        this.repository = repository;
    }

    public final ArrayList filterExcluded(ArrayList usages) {
        ArrayList result = new ArrayList();
        for (Object obj : usages) {
            // Every element must be an ApplicationUsageBucket, or the cast throws
            // ClassCastException.
            ApplicationUsageBucket stats = (ApplicationUsageBucket) obj;
            String pkg = stats.mPackageName;
            // A bucket survives only if both lists miss: with repository packages [a], buckets for
            // a and for com.android.systemui are dropped and all others stay.
            if (!repository.packages.contains(pkg) && !EXCLUDED_PACKAGES.contains(pkg)) {
                result.add(obj);
            }
        }
        return result;
    }

    public static final ArrayList<String> EXCLUDED_PACKAGES = new ArrayList<String>() {
        {
            add("com.android.systemui");
        }
    };
}
