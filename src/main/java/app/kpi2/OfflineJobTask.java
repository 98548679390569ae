/*
 * Hands a task to Android's JobScheduler on API level 26 or later when it needs neither exact
 * timing nor a network, and schedules it with no network requirement.
 */
package app.kpi2;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import alerting.log.LogUtils;
import com.v3d.zalveren.internal.task.ScheduleCriteria;

public final class OfflineJobTask extends SchedulerTask {
    @Override
    public final boolean schedule(ScheduleCriteria scheduleCriteria) {
        String str = "V3D-TASK-MANAGER";
        LogUtils.logDebug(str, "Job Scheduler requested (" + scheduleCriteria + ")");
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
        if (jobScheduler != null) {
            // Network type 0 is JobInfo.NETWORK_TYPE_NONE, so the job may run offline.
            JobInfo build = createJobBuilder(scheduleCriteria).setRequiredNetworkType(0).build();
            LogUtils.logDebug(str, "Commit job eligible for execution in : " + build.getMinLatencyMillis());
            // Success needs RESULT_SUCCESS (1); a null scheduler or a rejected job logs the error
            // and returns false.
            if (jobScheduler.schedule(build) == 1) {
                LogUtils.logDebug(str, "Scheduling successful");
                return true;
            }
        }
        LogUtils.logDebug(str, "Error scheduling");
        return false;
    }

    @Override
    public final boolean shouldUseJobScheduler(ScheduleCriteria scheduleCriteria) {
        // Mirrors AnyNetworkJobTask's check on the network flag, so with inexact timing on API 26
        // or later exactly one of the two accepts a given set of criteria.
        return Build.VERSION.SDK_INT >= 26 && !scheduleCriteria.isExactTimeRequired() && !scheduleCriteria.isNetworkRequired();
    }

    @Override
    public final int getId() {
        return 3000;
    }

    public OfflineJobTask(Context context, ScenarioListener scenarioExec) {
        super(context, scenarioExec);
    }
}
