/*
 * Holds a component name that targets SystemJobService, the work database and an extra-constraints
 * flag.
 */
package app.jobs;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import app.work.AppStatsConfig;
import app.work.WorkDatabase;

public final class SystemJobInfoConverter {
    static {
        // Runs once, when the class is initialized.
        AppStatsConfig.tag("SystemJobInfoConverter");
    }

    public final ComponentName mComponentName;
    public final boolean mEnableExtraConstraints;
    public final WorkDatabase mWorkDatabase;

    public SystemJobInfoConverter(Context context, WorkDatabase workDatabase, boolean enableExtraConstraints) {
        mWorkDatabase = workDatabase;
        // The component name is built from the application context rather than from the context
        // passed in.
        context = context.getApplicationContext();
        mComponentName = new ComponentName(context, SystemJobService.class);
        mEnableExtraConstraints = enableExtraConstraints;
    }
}
