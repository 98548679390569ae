/*
 * Hands a task to Android's JobScheduler on API level 26 or later when it needs a network but no
 * exact timing, and sets any connection type as the job's network requirement.
 */
package app.kpi2;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import alerting.log.LogUtils;
import com.v3d.zalveren.internal.task.ScheduleCriteria;

public final class AnyNetworkJobTask extends SchedulerTask {
    @Override
    public final boolean schedule(ScheduleCriteria scheduleCriteria) {
        String str = "V3D-TASK-MANAGER";
        LogUtils.logDebug(str, "Job Scheduler requested (" + scheduleCriteria + ")");
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
        if (jobScheduler != null) {
            // Network type 1 is JobInfo.NETWORK_TYPE_ANY; the rest of the job comes from the
            // inherited createJobBuilder.
            JobInfo build = createJobBuilder(scheduleCriteria).setRequiredNetworkType(1).build();
            LogUtils.logDebug(str, "Commit job eligible for execution in : " + build.getMinLatencyMillis());
            // Only RESULT_SUCCESS (1) counts as success; a missing scheduler or a rejected job
            // falls through to the error log and false.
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
        // Example: on API 26 with inexact timing, criteria that need a network give true here, and
        // criteria that don't give true only in OfflineJobTask.
        return Build.VERSION.SDK_INT >= 26 && !scheduleCriteria.isExactTimeRequired() && scheduleCriteria.isNetworkRequired();
    }

    @Override
    public final int getId() {
        return 3010;
    }

    public AnyNetworkJobTask(Context context, ScenarioListener scenarioExec) {
        super(context, scenarioExec);
    }
}
