package app.kpi2;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.v3d.zalveren.internal.task.ScheduleCriteria;
import com.v3d.zalveren.internal.task.trigger.utils.SchedulerJobService;

/**
 * Trigger whose work is run by the JobScheduler in SchedulerJobService, under the trigger's id as
 * job id: it claims the criteria it should schedule (shouldUseJobScheduler) and schedules them.
 */
public abstract class SchedulerTask extends BaseTrigger {

    public SchedulerTask(Context context, ScenarioListener listener) {
        super(context, listener);
    }

    public abstract boolean schedule(ScheduleCriteria scheduleCriteria);

    public abstract boolean shouldUseJobScheduler(ScheduleCriteria scheduleCriteria);

    @Override
    public final boolean canStart(ScheduleCriteria scheduleCriteria) {
        return schedule(scheduleCriteria);
    }

    @Override
    public final boolean canStop(ScheduleCriteria scheduleCriteria) {
        return shouldUseJobScheduler(scheduleCriteria);
    }

    /** The job of this trigger, eligible at the criteria's start and with its conditions. */
    public final JobInfo.Builder createJobBuilder(ScheduleCriteria scheduleCriteria) {
        JobInfo.Builder builder = new JobInfo.Builder(getId(), new ComponentName(context, SchedulerJobService.class))
                .setMinimumLatency(Math.max(0L, scheduleCriteria.getStartTimestamp() - System.currentTimeMillis()))
                .setRequiresCharging(scheduleCriteria.isChargingRequired())
                .setRequiresDeviceIdle(scheduleCriteria.isDeviceIdleRequired());
        if (scheduleCriteria.getOverrideDeadline() > 0) {
            builder.setOverrideDeadline(scheduleCriteria.getOverrideDeadline());
        }
        return builder;
    }

    @Override
    public final void stop() {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            jobScheduler.cancel(getId());
        }
    }
}
