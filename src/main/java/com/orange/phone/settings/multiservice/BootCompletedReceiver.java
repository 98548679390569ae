/*
 * On boot, reschedules background work, but only if the multi-service manager exists and is
 * active. It schedules a one-shot multi-service job gated on network availability. It also
 * schedules periodic top-spam and local reverse-directory jobs when those features are enabled.
 */
package com.orange.phone.settings.multiservice;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.carrier.CallScreening;
import app.spam.TopSpamListManager;

import com.orange.phone.reversedirectory.localreversedirectory.LRDListPeriodicService;
import com.orange.phone.spam.topspamlist.TopSpamListPeriodicService;

/**
 * A receiver to trigger the service when the device boots.
 */
public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, Intent intent) {
        MultiServiceManager instance = MultiServiceManager.instance;

        // instance is null when MultiServiceManager.initialize has not run in this process.
        // isActive additionally requires that neither the user nor the CGU flag has disabled the
        // service.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && instance != null && instance.isActive()) {
            // schedule the multi-service job, run once any network is available
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) {
                ComponentName serviceComponent = new ComponentName(context, MultiServiceService.class);
                // The job id is fixed, so scheduling again with the same id replaces a pending job
                // instead of queuing a second one.
                JobInfo.Builder builder = new JobInfo.Builder(1653175126, serviceComponent);
                builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
                jobScheduler.schedule(builder.build());
            }

            if (TopSpamListManager.instance.isEnabled()) {
                TopSpamListPeriodicService.schedulePeriodicJob(context, false);
            }

            if (CallScreening.isScreeningEnabled()) {
                LRDListPeriodicService.schedule(context, false);
            }
        }
    }

}
