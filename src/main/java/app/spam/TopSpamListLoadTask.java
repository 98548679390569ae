/*
 * Downloads the top spam list off the main thread for TopSpamListJobService and reports the
 * outcome back to it. The service is held only weakly. If it is gone when the download ends, no
 * callback runs and jobFinished is not called.
 */
package app.spam;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.AsyncTask;

import app.carrier.CarrierInfo;
import app.settings2.BackendResponse;

import java.lang.ref.WeakReference;

import javax.net.ssl.HttpsURLConnection;

public final class TopSpamListLoadTask<T extends JobService & TopSpamListLoadTask.SpamJobCallback> extends AsyncTask {
   public final CarrierInfo request;
   public final WeakReference<T> serviceRef;
   public final JobParameters jobParams;

   @SuppressWarnings("unchecked")
   public TopSpamListLoadTask(TopSpamListJobService jobService, JobParameters jobParameters, CarrierInfo request) {
      this.request = request;
      this.serviceRef = new WeakReference<>((T) jobService);
      this.jobParams = jobParameters;
   }

   @Override
   public final Object doInBackground(Object[] args) {
         // Runtime failures are wrapped in a BackendResponse, so onPostExecute receives a response
         // object instead of the task failing.
         Context[] contexts = (Context[])args;
         try {
            Context context = contexts[0];
            TopSpamListManager instance = TopSpamListManager.instance;
            return instance.fetchPublicSpamTopList(context, this.request);
         } catch (RuntimeException e) {
            return new BackendResponse("getPublicSpamTopList", e);
         }
   }

   @Override
   public final void onPostExecute(Object obj) {
      BackendResponse response = (BackendResponse) obj;
      T service = this.serviceRef.get();
      if (service != null) {
         int code = response.code;
         // Only HTTP 200 counts as success. Any other code, including negative ones, goes to
         // onSpamListError.
         if (code == HttpsURLConnection.HTTP_OK) {
            ((SpamJobCallback) service).onSpamListLoaded(this.jobParams, response);
         } else {
            ((SpamJobCallback) service).onSpamListError(this.jobParams, code);
         }
         // A reschedule is requested only for codes -8 and -6. For example, a 500 reports an error
         // and finishes the job without retry.
         boolean needsReschedule = (code != HttpsURLConnection.HTTP_OK && (code == -8 || code == -6));
         service.jobFinished(this.jobParams, needsReschedule);
      }
   }

   public interface SpamJobCallback {
      void onSpamListLoaded(JobParameters jobParameters, BackendResponse backendResponse);
      void onSpamListError(JobParameters jobParameters, int result);
   }
}
