/*
 * Owns the top spam list: its preferences (enable switch, load time, stored mcc), an in-memory
 * lookup cache and the downloaded table in the local database. fetchPublicSpamTopList, run by the
 * background load task, downloads and parses the list and then replaces the table. findSpamType
 * answers lookups from the cache or that table. onChanged reacts to the switch by scheduling or
 * cancelling the periodic jobs for this list and the local reverse directory list.
 */
package app.spam;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import app.MainApplication;
import app.carrier.CarrierInfo;
import app.lookup.LookupManager;
import app.lookup.NormalizedPhoneNumber;
import app.lookup.ServerRequest;
import app.lrd.LrdListRepository;
import app.settings2.BackendResponse;

import com.orange.phone.reversedirectory.localreversedirectory.LRDListPeriodicService;
import com.orange.phone.spam.topspamlist.TopSpamListPeriodicService;

import directory.DatabaseHelper;
import directory.TopSpamStore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

import app.settings.BasePrefs;
import app.settings.BooleanPref;
import app.settings.Pref;

import spam.SpamStatus;

public final class TopSpamListManager extends BasePrefs implements Pref.PrefListener {
   public static TopSpamListManager instance;
   /**
    * Maps NormalizedPhoneNumber to SpamStatus. NO_MATCH is stored too, so a number already found
    * absent skips the database.
    */
   public final ConcurrentHashMap cache = new ConcurrentHashMap();
   public final Context context;

   @Override
   public final String getPrefsName() {
      return "TopSpamList";
   }

   public TopSpamListManager(MainApplication argContext) {
      super(argContext);
   
      this.context = argContext.getApplicationContext();
   }

   @Override
   public final void onChanged(Boolean value, Boolean enabled, String key) {
      boolean isEnabled = enabled;
      new Bundle();
      Context context;
      if(isEnabled) {
         context = this.context;
         TopSpamListPeriodicService.schedulePeriodicJob(context, true);
      } else {
         context = this.context;
         JobScheduler scheduler = context.getApplicationContext().getSystemService(JobScheduler.class);
         if(scheduler != null) {
            // cancel the pending top spam list job, if one is scheduled
            for(JobInfo job : scheduler.getAllPendingJobs()) {
               if(job.getId() == 1653175130) {
                  scheduler.cancel(1653175130);
                  break;
               }
            }
         }
      }

      // Enabling schedules the second periodic job and returns. Disabling cancels it and empties
      // LookupManager's local directory cache while holding that manager's lock.
      LrdListRepository instance = LrdListRepository.instance;
      if(isEnabled) {
         LRDListPeriodicService.schedule(instance.appContext, true);
         return;
      }
      Context appContext = instance.appContext;
      JobScheduler lrdScheduler = appContext.getApplicationContext().getSystemService(JobScheduler.class);
      if(lrdScheduler != null) {
         // cancel the pending LRD list job, if one is scheduled
         for(JobInfo job : lrdScheduler.getAllPendingJobs()) {
            if(job.getId() == 1653175132) {
               lrdScheduler.cancel(1653175132);
               break;
            }
         }
      }
      LookupManager lookupManager = LookupManager.getInstance(instance.appContext);
      synchronized(lookupManager) {
         lookupManager.localDirectoryCache.clear();
      }
   }

   public final SpamStatus findSpamType(Context context, NormalizedPhoneNumber number) {
	   
	   // Null means "no spam info" in every case: feature off, null number, no list loaded or
	   // number not listed.
	   if(!this.isEnabled() || number == null){
		   return null;
	   }
	   ConcurrentHashMap cache = this.cache;
	   SpamStatus value = null;
	   if(cache != null) {
	      value = (SpamStatus)cache.get(number);
	   }
	   
	   
	   SpamStatus status = SpamStatus.NO_MATCH;
	   SpamStatus spamStatus = status;
	   // A cached NO_MATCH falls through to the final null without querying the database again.
	   if(value != null) {
		   if(value != status) {
			   return value;
		   }
	   } else {
		// A stored mcc of 0 means no list is stored or a replacement is under way, so the method
		// returns null and caches nothing.
		if(this.getInt(0, "mcc") == 0) {
	     
	         return null;
	      } else {
			  
				SQLiteDatabase db = DatabaseHelper.getInstance(context.getApplicationContext()).getReadableDatabase();
				String[] args = new String[1];
			    args[0] = number.formattedNumber;
			    // The number is matched by its formatted form; when no row matches, the status
			    // stays NO_MATCH.
			    Cursor cursor = db.query("top_spam_list_table", TopSpamStore.columns, "phone_number=?", args, null, null, null);
			   
			    if(cursor != null) {
			    	try {
						if(cursor.moveToFirst()) {
						    int columnIndex = cursor.getColumnIndexOrThrow("spam_type");
						    spamStatus = SpamStatus.fromCode(cursor.getInt(columnIndex));
						}
			    	} catch (Throwable e) {
			    	    try {
							cursor.close();
			    	    } catch (Throwable e1) {
			    	        e.addSuppressed(e1);
			    	    }
			    	    throw e;
			    	}
			    	cursor.close();
			    }
			    // Hits and misses are both cached. For example, an unlisted number is stored as
			    // NO_MATCH, and later calls return null at once.
			    if(cache != null) {
			    	cache.put(number, spamStatus);
			    }

			    if(spamStatus != SpamStatus.NO_MATCH) {
			        return spamStatus;
			    }
		     }         
		  }      
	   return null; 
   }
   public final boolean isEnabled() {
      return BooleanPref.getBooleanPref(this.prefs, "EnableTopSpamList", true, this);
   }
   public final BackendResponse fetchPublicSpamTopList(Context context, CarrierInfo request) {
	   // When the feature is disabled nothing is requested, and a response with code -11 is
	   // returned.
	   if (!this.isEnabled()) {
           return new BackendResponse("getPublicSpamTopList", -11, null, null);
       }

	   BackendResponse resp = ServerRequest.sendGet(context, "getPublicSpamTopList", request, new HashMap<String, Object>(), false);
	   try {
		   String operatorCode = request.operatorCode;
		   // "12345" gives 123, while "1234" yields an empty string that parseInt rejects, leaving
		   // -1. That -1 is stored and, being non-zero, still lets lookups run.
		   String mcc = operatorCode.length() >= 5 ? operatorCode.substring(0, 3) : "";
		   int mcc2 = -1;
		   try {
                    mcc2 = Integer.parseInt(mcc);
                } catch (NumberFormatException e) {
                }
	       
	       // Parsing runs before anything is cleared, so a bad or null reply leaves the stored
	       // list, time and mcc untouched.
	       HashSet<SpamNumberEntry> spamList = SpamListParser.parseSpamList(context, resp.payload);
	       
           ConcurrentHashMap concurrentHashMap = this.cache;
           if (concurrentHashMap != null) {
           		// Clearing the cache and zeroing time and mcc before the rewrite makes lookups
           		// return null while the table changes.
           		concurrentHashMap.clear();
           }
           TopSpamStore.clearTopSpamList(context);
           this.putLong(0L, "time");
           this.putInt2(0, "mcc");
           TopSpamStore.replaceTopSpamList(context, spamList);
           spamList.size();
           // Time and mcc are stored only after the new table is written. The second clear then
           // drops anything cached during the rewrite.
           this.putLong(System.currentTimeMillis(), "time");
           this.putInt2(mcc2, "mcc");
           if (concurrentHashMap != null) {
           		concurrentHashMap.clear();
           }

           return resp;
		   
	   } catch (JSONException e) {
           return new BackendResponse("getPublicSpamTopList", e);
       }
	   
   }
}
