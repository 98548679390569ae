/*
 * Runs the list update once. It never asks for a retry. After either success or failure it calls
 * the parent callback first. Then, if the job extras carry the schedule flag, it sets up the
 * periodic update job without forcing a reschedule.
 */
package com.orange.phone.reversedirectory.localreversedirectory;

import android.app.job.JobParameters;

import app.lrd.LrdListJobService;
import app.lrd.LrdListRepository;

import app.settings2.BackendResponse;

public class LRDListOneShotService extends LrdListJobService {

    public static final int DEFAULT_VALUE = 0;

    private static final String EXTRA_SCHEDULE_PERIODIC_SERVICE_AFTER_ONE_SHOT =
            "extra_schedule_periodic_service_after_one_shot_completed";

    @Override
    public final boolean shouldRetry(LrdListRepository lrdListRepository, int statusCode) {
        boolean result = false;
        return result;
    }

    @Override
    public final void onSuccess(JobParameters params, BackendResponse response) {
        super.onSuccess(params, response);
        // getBoolean gives false when the extra is absent, so no periodic job is scheduled.
        if (params.getExtras().getBoolean(EXTRA_SCHEDULE_PERIODIC_SERVICE_AFTER_ONE_SHOT)) {
            // Passing false keeps an already pending periodic job instead of replacing it.
            LRDListPeriodicService.schedule(getApplicationContext(), false);
        }
    }


    @Override
    public final void onFailure(JobParameters params, int errorCode) {
        super.onFailure(params, errorCode);
        if (params.getExtras().getBoolean(EXTRA_SCHEDULE_PERIODIC_SERVICE_AFTER_ONE_SHOT)) {
            // Failure follows the same path as success, so the periodic job still gets scheduled
            // after a failed one-shot run.
            LRDListPeriodicService.schedule(getApplicationContext(), false);
        }
    }
}
