/*
 * Runs the top spam list download as a scheduled job. onStartJob checks that the multiservice
 * manager exists and is active, that the feature is on and that a SIM is ready. It takes the first
 * carrier entry's operator code and lets the subclass veto the run through shouldSkipRun. It then
 * starts a TopSpamListLoadTask, which reports back through onSpamListLoaded or onSpamListError.
 * Both callbacks update the RetryCount preference and broadcast the result code within the app's
 * own package.
 */
package app.spam;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.carrier.CarrierInfo;
import app.carrier.SimUtils;
import app.settings2.BackendResponse;
import app.spam.TopSpamListLoadTask.SpamJobCallback;

import com.orange.phone.settings.multiservice.MultiServiceManager;
import com.orange.phone.settings.multiservice.MultiServiceService;
import com.orange.phone.settings.multiservice.PreferenceConfig;

import app.settings.BasePrefs;

import java.util.ArrayList;
import java.util.Objects;

public abstract class TopSpamListJobService extends JobService implements SpamJobCallback {
	
	
	/**
	 * Held so onStopJob can cancel the download; nothing here clears it when the task ends
	 * normally.
	 */
	public TopSpamListLoadTask<TopSpamListJobService> runningTask;
	
	public static final int retryIndex = 0;

    public abstract boolean shouldSkipRun(TopSpamListManager mgr, int targetMcc);

    @Override
    public void onSpamListLoaded(JobParameters jobParams, BackendResponse response) {
        Objects.toString(response);
        BasePrefs instance = TopSpamListManager.instance;
        // putInt2 takes the value before the key; a success resets the retry counter to zero.
        instance.putInt2(0, "RetryCount");
        Intent intent = new Intent("action_get_top_spam_list");
        intent.putExtra("extra_get_top_spam_list_result_code", 1);
        // Restricting the broadcast to this package keeps other apps from receiving the result.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public void onSpamListError(JobParameters jobParams, int code) {
        BasePrefs instance = TopSpamListManager.instance;
        // Each failure adds one to the stored count, which reads as 0 when unset. For example, 2
        // becomes 3.
        instance.putInt2(instance.getInt(0, "RetryCount") + 1, "RetryCount");
        Intent intent = new Intent("action_get_top_spam_list");
        intent.putExtra("extra_get_top_spam_list_result_code", code);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public final boolean onStartJob(JobParameters params) {
	   MultiServiceManager multiManager = MultiServiceManager.instance;
		if (multiManager == null) {
		       // Without the manager nothing can be checked yet, so the job is marked finished
		       // with a reschedule request.
		       jobFinished(params, true);
		       return true;
	    }
	   PreferenceConfig antispamConfig = multiManager.antispamConfig;
       TopSpamListManager manager = TopSpamListManager.instance;
	   
	   // Returning false ends the job as done, with no retry.
	   if (!multiManager.isActive() || !manager.isEnabled() || antispamConfig == null || 
       (!multiManager.isRangeTypeEnabled() && !multiManager.isReverseDirectoryEnabled())) return false;
	   
	   ArrayList activeSubscriptions = SimUtils.filterReadySims(SimUtils.buildSimStates(this, SimUtils.getActiveSubscriptions(this)));
	   if (activeSubscriptions.isEmpty()) {
	     jobFinished(params, false);
         return false;
	   }
	   ArrayList arrayList = MultiServiceService.buildSimEntries(this, activeSubscriptions);
	   if (arrayList.isEmpty()) {
		   jobFinished(params, false);
           return false;
       }
       CarrierInfo carrierInfo = (CarrierInfo) arrayList.get(0);
       String str = carrierInfo.operatorCode;
       if (!TextUtils.isEmpty(str)) {
           String mcc = null;
    	   // The first three characters are used only when the code has at least five. For
    	   // example, "12345" gives 123, while a shorter or non-numeric code leaves -1 for
    	   // shouldSkipRun.
    	   if ( str.length() >= 5) {
         	   mcc = str.substring(0, 3);
         	}

           int mcc2 = -1; 
           try {
                   if (mcc != null) {
                       mcc2 = Integer.parseInt(mcc);
                   }
               } catch (NumberFormatException e) {
               }
      	   boolean shouldSkip = shouldSkipRun(manager, mcc2);
      	   if (shouldSkip) return false; 
  		   CarrierInfo carrierInfo2 = new CarrierInfo(str, str, carrierInfo.subscriptionId);
  		   
  		   TopSpamListLoadTask<TopSpamListJobService> async = new TopSpamListLoadTask<TopSpamListJobService>(this, params, carrierInfo2);
  		   this.runningTask = async;
  		   // Returning true tells the scheduler that work is still running; the task's
  		   // onPostExecute calls jobFinished later.
  		   async.execute(new Context[]{this});
  		   return true;
       } else {
           jobFinished(params, false);
           return false;        
       }
   }

   @Override
   public final boolean onStopJob(JobParameters params) {
	   AsyncTask task = this.runningTask;
	   if (task != null) {
           // cancel(true) may interrupt the running download, and returning true asks the
           // scheduler to run the job again.
           task.cancel(true);
           this.runningTask = null;
       }
	   return true; 
  }

}
