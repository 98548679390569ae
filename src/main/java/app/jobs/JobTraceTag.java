/*
 * Passes the given trace tag to a JobInfo builder's setTraceTag.
 */
package app.jobs;

import android.app.job.JobInfo;

public final class JobTraceTag {
    public static void applyTraceTag(JobInfo.Builder builder, String traceTag) {
        builder.setTraceTag(traceTag);
    }
}
