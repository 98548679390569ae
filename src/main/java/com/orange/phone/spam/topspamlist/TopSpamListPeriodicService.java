/*
 * Schedules and gates a recurring refresh of the top spam list. schedulePeriodicJob registers the
 * job with JobScheduler under one fixed id, unless a job with that id is already pending. With
 * forceUpdate it cancels the pending job and resets the stored "time" to 0 before registering
 * again. On each run, shouldSkipRun decides whether to fetch, using the retry count, the stored
 * MCC and the stored "time" kept in TopSpamListManager.
 */
package com.orange.phone.spam.topspamlist;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.text.format.DateUtils;

import app.spam.TopSpamListJobService;
import app.spam.TopSpamListManager;

import com.orange.phone.settings.multiservice.MultiServiceService;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TopSpamListPeriodicService extends TopSpamListJobService {

    public static void schedulePeriodicJob(Context context, boolean forceUpdate) {
        context = context.getApplicationContext();
        JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
        if (jobScheduler == null) {
            return;
        }
        // Any RuntimeException from the scheduler is swallowed, so a failure leaves no job and
        // raises nothing to the caller.
        try {
            // One day divided by six is 14,400,000 ms (4 hours); it is raised to MIN_PERIOD_MILLIS
            // when that is larger.
            long period = TimeUnit.DAYS.toMillis(1) / 6;
            if (period < MultiServiceService.MIN_PERIOD_MILLIS)
                period = MultiServiceService.MIN_PERIOD_MILLIS;

            List<JobInfo> jobInfos = jobScheduler.getAllPendingJobs();

            boolean exist = false;
            for (JobInfo jobInfo : jobInfos) {
                // The same fixed id is used in the lookup, the cancel and the builder below, so
                // all three must stay equal.
                if (jobInfo.getId() == 1653175130) {
                    exist = true;
                    if (forceUpdate) {
                        jobInfo.getIntervalMillis();
                        jobScheduler.cancel(1653175130);
                        // Resetting "time" to 0 makes the elapsed time in shouldSkipRun exceed a
                        // day, so the next run fetches.
                        TopSpamListManager.instance.putLong(0L, "time");
                        exist = false;
                    }
                    break;
                }
            }

            if (!exist) {
                ComponentName componentName = new ComponentName(context, TopSpamListPeriodicService.class);
                JobInfo.Builder builder = new JobInfo.Builder(1653175130, componentName);
                // The job runs only on an unmetered network, and setPersisted keeps it across
                // device reboots.
                builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
                builder.setRequiresDeviceIdle(false);
                builder.setRequiresCharging(false);
                builder.setPeriodic(period);
                builder.setPersisted(true);
                int result = jobScheduler.schedule(builder.build());
                if (result == JobScheduler.RESULT_SUCCESS) {
                    DateUtils.formatElapsedTime(period / 1000);
                }
            }
        } catch (RuntimeException ignored) {
        }
    }

    @Override
    public final boolean shouldSkipRun(TopSpamListManager localSettings, int serviceMcc) {
        // Launch new request in some cases:
        // - Retry
        // - Network config update
        // - Timeout expired

        if (localSettings.getInt(0, "RetryCount") != 0
                || serviceMcc != localSettings.getInt(0, "mcc"))
            return false;

        long declaredAt = localSettings.getLong(0L, "time");
        return System.currentTimeMillis() - declaredAt < 86400000L;
    }
}
