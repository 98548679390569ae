/*
 * Sets whether a JobInfo builder's job requires battery not low.
 */
package app.jobs;

import android.app.job.JobInfo;

public final class JobBatteryConstraint {
    public static void applyBatteryNotLow(JobInfo.Builder builder, boolean value) {
        builder.setRequiresBatteryNotLow(value);
    }
}
