/*
 * Runs the list update as a periodic job and registers it with JobScheduler. shouldRetry decides
 * whether to retry from three values read through the repository: a retry count, a stored mcc
 * value and a stored "time". schedule computes a period of a quarter day, never below
 * MultiServiceService.MIN_PERIOD_MILLIS. If the job is already pending, schedule either leaves it
 * alone or cancels it and clears the stored time before scheduling again.
 */
package com.orange.phone.reversedirectory.localreversedirectory;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.text.format.DateUtils;

import com.orange.phone.settings.multiservice.MultiServiceService;

import java.util.List;

import app.lrd.LrdListJobService;
import app.lrd.LrdListRepository;

public class LRDListPeriodicService extends LrdListJobService {

    private static final String MCC = "mcc";

    private static final String RETRY_COUNT = "RetryCount";
    private static final int DEFAULT_VALUE = 0;

    @Override
    public final boolean shouldRetry(LrdListRepository lrdListRepository, int statusCode) {
        boolean result = false;
        // Each of the three values reads 0 when nothing is stored.
        int retryCount = lrdListRepository.getInt(DEFAULT_VALUE, RETRY_COUNT);
        // Compares the given statusCode with the value stored under "mcc".
        boolean hasMccChanged = statusCode != lrdListRepository.getInt(DEFAULT_VALUE, MCC);
        // 1000 * 24 * 3600 is 86,400,000 ms, which fits in an int. A stored time of 0, including
        // the reset done in schedule, always counts as expired.
        boolean isCacheExpired = System.currentTimeMillis() - lrdListRepository.getLong(DEFAULT_VALUE, "time") >= 1000 * 24 * 3600; // 1 day

        // Retries only when all three hold: the stored retry count is 0, statusCode equals the
        // stored mcc, and less than a day has passed. Example: count 0, same mcc, last time two
        // hours ago gives true. The same case with count 1 gives false.
        if (retryCount == 0) {
            if (!hasMccChanged && !isCacheExpired) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Fixed id used both to find the pending job and to cancel it.
     */
    private static final int LRD_SCHEDULE_PERIODIC_JOB_ID = 1653175132;
    /**
     * A day divided by 6 gives 14,400,000 ms, that is 4 hours.
     */
    private static final long PERIODIC_TIMEOUT_FACTOR = 6;

    /**
     * Schedule LRD List update job to be executed periodically (every 4 hours, or the
     * minimum allowed period if that is longer).
     */
    public static void schedule(Context context, boolean rescheduleWithBackoffEnabled) {
        Context appContext = context.getApplicationContext();
        JobScheduler jobScheduler = appContext.getSystemService(JobScheduler.class);
        if (jobScheduler == null) {
            return;
        }

        long intervalMillis = DateUtils.DAY_IN_MILLIS / PERIODIC_TIMEOUT_FACTOR;
        // Raises the period to the platform's minimum when the computed one is shorter.
        if (intervalMillis < MultiServiceService.MIN_PERIOD_MILLIS) {
            intervalMillis = MultiServiceService.MIN_PERIOD_MILLIS;
        }

        List<JobInfo> jobInfoList = jobScheduler.getAllPendingJobs();
        for (JobInfo info : jobInfoList) {
            if (info.getId() == LRD_SCHEDULE_PERIODIC_JOB_ID) {
                // Without the reschedule flag, a pending job with this id is kept and nothing else
                // happens.
                if (rescheduleWithBackoffEnabled) {
                    info.getIntervalMillis();
                    // Resetting the stored time to 0 makes shouldRetry treat the cache as expired
                    // afterwards.
                    jobScheduler.cancel(LRD_SCHEDULE_PERIODIC_JOB_ID);
                    // Reset the stored update time
                    LrdListRepository.instance.putLong(0L, "time");
                } else {
                    return;
                }
                break;
            }
        }

        ComponentName componentName = new ComponentName(appContext, LRDListPeriodicService.class);
        JobInfo.Builder builder = new JobInfo.Builder(LRD_SCHEDULE_PERIODIC_JOB_ID, componentName);

// Network is required
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
// Device does not need to be idle or charging to run
        builder.setRequiresDeviceIdle(false);
        builder.setRequiresCharging(false);

        builder.setPeriodic(intervalMillis);
        // A persisted job stays scheduled across device reboots.
        builder.setPersisted(true);

        // Reached only when no job with this id was pending or it was just cancelled, so one
        // periodic job exists per id.
        int result = jobScheduler.schedule(builder.build());
        if (result == JobScheduler.RESULT_SUCCESS) {
            DateUtils.formatElapsedTime(intervalMillis / 1_000);
        }
    }
}
