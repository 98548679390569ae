/*
 * Attaches the given NetworkRequest to a JobInfo builder as the network the job requires.
 */
package app.jobs;

import android.app.job.JobInfo;
import android.net.NetworkRequest;

public final class JobNetworkConstraint {
    public static void applyRequiredNetwork(JobInfo.Builder builder, NetworkRequest request) {
        builder.setRequiredNetwork(request);
    }
}
