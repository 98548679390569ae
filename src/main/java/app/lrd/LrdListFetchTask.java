/*
 * Runs the LRD list fetch on a background thread through the repository and turns a thrown runtime
 * exception into an error response. Back on the main thread it reports the result to the job
 * service: 200 and 304 count as success, and other codes are failures with a reschedule decision.
 * The service is held weakly, so a collected service gets no callback.
 */
package app.lrd;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import app.carrier.CarrierInfo;
import app.settings2.BackendResponse;

/**
 * Task to fetch and store the LRD list received response
 *
 */
public final class LrdListFetchTask<T extends JobService & LrdListFetchTask.Callback2>
        extends AsyncTask<Context, Object, BackendResponse> {


    @SuppressWarnings("unchecked")
    public LrdListFetchTask(LrdListJobService serviceIn, JobParameters params, CarrierInfo request) {
        this.request = request;
        // The unchecked cast relies on LrdListJobService extending JobService and implementing
        // Callback2, which satisfies both bounds of T.
        this.serviceRef = new WeakReference<>((T) serviceIn);
        this.params = params;
    }

    /**
     * Callback on task result (success or failure)
     */
    public interface Callback2 {

        /**
         * LRD list successfully fetched
         */
        void onSuccess(JobParameters params, BackendResponse result);

        /**
         * Fail to fetch LRD list
         */
        void onFailure(JobParameters params, int resultCode);
    }

    @Override
    protected BackendResponse doInBackground(Context... params) {

        try {
            // fetch & store remote LRD list
            return LrdListRepository.instance.fetchAndStore(params[0], request);
        } catch (RuntimeException e) {
            // Wrapping the exception means onPostExecute still receives a response it can read a
            // code from.
            return new BackendResponse("getPublicLrdList", e);
        }
    }

    @Override
    protected void onPostExecute(BackendResponse result) {
        T service = serviceRef.get();
        if (service == null) {
            return;
        }
        int resultCode = result.code;
        // 304 (not modified) counts as success, just like 200.
        if (resultCode != 200 && resultCode != 304) {
            service.onFailure(params, resultCode);
            // the job is rescheduled only for result codes -8 and -6
            service.jobFinished(params, resultCode == -8 || resultCode == -6);
            new Bundle().putInt("lrd_list_error_code", resultCode);
            return;
        }
        service.onSuccess(params, result);
        service.jobFinished(params, false);
    }

    public final CarrierInfo request;
    public final WeakReference<T> serviceRef;
    public final JobParameters params;
}
