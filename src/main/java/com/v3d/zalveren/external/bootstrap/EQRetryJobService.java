/*
 * A scheduled job that connects a ZalveRenConnector and, once connected with session state 2,
 * calls acceptEula with a RetryJobCallback built on this service; every other outcome ends the job
 * at once without a reschedule. onStartJob keeps the job parameters and the connector in fields
 * because the connection callbacks run later and need them to call jobFinished.
 */
package com.v3d.zalveren.external.bootstrap;

import zalveren.ConnectionListener;
import zalveren.ZalveRenConnector;
import zalveren.RetryJobCallback;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

public class EQRetryJobService extends JobService implements ConnectionListener {
    public JobParameters mJobParameters;
    public ZalveRenConnector mTask;

    @Override
    public final boolean onStartJob(JobParameters arg0) {
        mJobParameters = arg0;
        Context applicationContext = getApplicationContext();
        mTask = new ZalveRenConnector(applicationContext, this);
        mTask.connect();
        // Returning true tells the system the work goes on asynchronously, so the job stays
        // running until jobFinished is called from a callback.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters arg0) {
        return true;
    }

    @Override
    public final void onDisconnected2(int cause) {
        jobFinished(mJobParameters, false);
    }

    @Override
    public final void onConnected2() {
        if (mTask == null || ZalveRenConnector.getSessionState() != 2) {
            jobFinished(mJobParameters, false);
            return;
        }
        ZalveRenConnector zalveRenConnector = mTask;
        if (zalveRenConnector == null || ZalveRenConnector.getSessionState() != 2) {
            jobFinished(mJobParameters, false);
        } else {
            zalveRenConnector.acceptEula(new RetryJobCallback(this), false);
        }
    }
}
