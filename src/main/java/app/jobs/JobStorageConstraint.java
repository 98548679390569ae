/*
 * Passes the flag to a JobInfo builder's storage-not-low requirement.
 */
package app.jobs;

import android.app.job.JobInfo;

public final class JobStorageConstraint {
    public static void applyStorageNotLow(JobInfo.Builder builder, boolean shouldRun) {
        builder.setRequiresStorageNotLow(shouldRun);
    }
}
