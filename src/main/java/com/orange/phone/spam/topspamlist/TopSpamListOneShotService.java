/*
 * Runs the top spam list job once, without the skip checks that the periodic job applies. When
 * loading finishes, whether it succeeds or fails, the superclass handles the result first. The job
 * then reads the boolean extra "extra_schedule_periodic_service_after_one_shot_completed", which
 * defaults to false, and may schedule the periodic job.
 */
package com.orange.phone.spam.topspamlist;

import android.app.job.JobParameters;
import android.os.PersistableBundle;

import app.settings2.BackendResponse;

import app.spam.TopSpamListJobService;
import app.spam.TopSpamListManager;

public class TopSpamListOneShotService extends TopSpamListJobService {

    public static final int DEFAULT_RESULT = 0;

    @Override
    public final void onSpamListLoaded(JobParameters params, BackendResponse response) {

        super.onSpamListLoaded(params, response);

        // Schedule the periodic service if requested
        PersistableBundle config = params.getExtras();
        if (config.getBoolean("extra_schedule_periodic_service_after_one_shot_completed", false)) {
            // forceUpdate is false, so a periodic job that is already pending is kept unchanged.
            TopSpamListPeriodicService.schedulePeriodicJob(getApplicationContext(), false);
        }
    }

    @Override
    public final void onSpamListError(JobParameters params, int error) {

        super.onSpamListError(params, error);

        // Schedule the periodic service if requested
        PersistableBundle config = params.getExtras();
        if (config.getBoolean("extra_schedule_periodic_service_after_one_shot_completed", false)) {
            TopSpamListPeriodicService.schedulePeriodicJob(getApplicationContext(), false);
        }
    }

    @Override
    public final boolean shouldSkipRun(TopSpamListManager localSettings, int serviceMcc) {
        // Always runs; the retry, MCC and elapsed-time checks belong only to the periodic service.
        return false;
    }
}
