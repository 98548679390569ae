/*
 * Checks that the multi-service manager exists and is active and that call screening is on. It
 * then takes the first SIM entry built from the ready subscriptions, derives its country code and,
 * unless shouldRetry objects, starts an LrdListFetchTask. The task reports back through onSuccess
 * or onFailure, which reset or increment a stored retry count and broadcast a result code to this
 * package only. onStopJob cancels the running task.
 */
package app.lrd;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.text.TextUtils;

import com.orange.phone.settings.multiservice.MultiServiceManager;
import com.orange.phone.settings.multiservice.MultiServiceService;

import java.util.ArrayList;
import java.util.List;

import app.carrier.CallScreening;
import app.carrier.CarrierInfo;
import app.carrier.SimUtils;
import app.settings2.BackendResponse;

/**
 * Job that fetches & stores the LRD list for the user.
 *
 */
public abstract class LrdListJobService extends JobService implements LrdListFetchTask.Callback2 {
    /**
     * Receives the parsed country code, or −1 when it cannot be parsed. Returning true skips the
     * fetch, so onStartJob returns false without starting a task.
     */
    public abstract boolean shouldRetry(LrdListRepository instanceIn, int mcc);

    public LrdListFetchTask<LrdListJobService> task;

    @Override
    public void onSuccess(JobParameters params, BackendResponse result) {
        LrdListRepository instanceIn = LrdListRepository.instance;
        instanceIn.putInt2(0, "RetryCount");

        // Broadcast the result code of the LRD list request.
        Intent intent = new Intent("action_get_lrd_list");
        // Success is always broadcast as 1 rather than the HTTP code, while failures broadcast the
        // raw result code.
        intent.putExtra("extra_get_lrd_list_result_code", 1);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public void onFailure(JobParameters params, int resultCode) {
        LrdListRepository instanceIn = LrdListRepository.instance;
        int value = instanceIn.getInt(0, "RetryCount") + 1;
        instanceIn.putInt2(value, "RetryCount");

        // Broadcast the result code of the LRD list request.
        Intent intent = new Intent("action_get_lrd_list");
        intent.putExtra("extra_get_lrd_list_result_code", resultCode);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public final boolean onStartJob(JobParameters params) {
        MultiServiceManager multiServiceManager = MultiServiceManager.instance;
        // Without the manager, the job is finished with a reschedule request and still returns
        // true.
        if(multiServiceManager == null) {
            jobFinished(params, true);
            return true;
        }

        LrdListRepository instanceIn = LrdListRepository.instance;

        if (multiServiceManager.isActive()) {

            if (CallScreening.isScreeningEnabled()) {
                List activeSubscriptions = SimUtils.getActiveSubscriptions(this);
                ArrayList readySimList = SimUtils.filterReadySims(SimUtils.buildSimStates(this, activeSubscriptions));
                if (readySimList.isEmpty()) {
                    jobFinished(params, false);
                    return false;
                }
                List buildSimEntries = MultiServiceService.buildSimEntries(this, readySimList);
                if (buildSimEntries.isEmpty()) {
                    jobFinished(params, false);
                    return false;
                }

                CarrierInfo carrierInfo = (CarrierInfo) buildSimEntries.get(0);
                String operatorCode = carrierInfo.operatorCode;
                if (TextUtils.isEmpty(operatorCode)) {
                    jobFinished(params, false);
                    return false;
                }

                // Only operator codes of five or more characters yield a country code. "20801"
                // gives "208" and mcc 208, while "2080" gives "", so parsing fails and mcc stays
                // −1.
                String substring = operatorCode.length() >= 5 ? operatorCode.substring(0, 3) : "";
                int mcc = -1;
                try {
                    mcc = Integer.parseInt(substring);
                } catch (NumberFormatException unused) {
                }
                if (!shouldRetry(instanceIn, mcc)) {
                    String subscriptionId = carrierInfo.subscriptionId;
                    CarrierInfo request = new CarrierInfo(operatorCode, operatorCode, subscriptionId);

                    LrdListFetchTask<LrdListJobService> lrdListFetchTask = new LrdListFetchTask<>(this, params, request);
                    task = lrdListFetchTask;
                    lrdListFetchTask.execute(this);

                    // Returning true keeps the job open; the task later calls jobFinished from
                    // onPostExecute.
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        if (task != null) {
            // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so no success or
            // failure callback fires. Returning true asks for a reschedule.
            task.cancel(true);
            task = null;
        }
        return true;
    }

    public static final int RESULT_OK = 0;
}
