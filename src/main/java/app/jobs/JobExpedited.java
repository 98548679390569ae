/*
 * Marks a JobInfo builder's job expedited, always passing true.
 */
package app.jobs;

import android.app.job.JobInfo;

public final class JobExpedited {
    public static void applyExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }
}
