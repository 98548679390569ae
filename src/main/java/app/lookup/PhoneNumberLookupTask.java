/*
 * Runs a background spam lookup for a batch of numbers and feeds the results to call screening.
 * doInBackground reuses usable cached results, then fetches or creates placeholders for the rest
 * and caches them. It asks SpamChecker about every number that was not served from the cache, and
 * all results are keyed by normalized number. onPostExecute runs on the main thread and calls
 * screenCall once per input entry, in list order.
 */
package app.lookup;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.carrier.CarrierInfo;
import call.screening.CallScreeningTask;
import spam.SpamChecker;
import spam.SpamInfo;

public final class PhoneNumberLookupTask extends AsyncTask<Void, Void, Map<String, SpamInfo>> {
    public final CallScreeningTask callback;
    public final Context context;
    /**
     * Holds NormalizedPhoneNumber elements; both phases cast each entry to that type.
     */
    public final ArrayList list;
    public final CarrierInfo simInfo;

    public PhoneNumberLookupTask(Context context, ArrayList arrayList, CarrierInfo simInfo, CallScreeningTask callScreeningTask) {
        super();
        this.context = context;
        this.list = arrayList;
        this.simInfo = simInfo;
        this.callback = callScreeningTask;
    }

    @Override // android.os.AsyncTask
    public final Map<String, SpamInfo> doInBackground(Void[] voidArr) {
        HashMap map = new HashMap();
        Context context = this.context;
        LookupManager lookupManager = LookupManager.getInstance(context);
        ArrayList<String> arrayList = new ArrayList<>();
        ArrayList list = this.list;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            NormalizedPhoneNumber normalizedPhoneNumber = (NormalizedPhoneNumber) iterator.next();
            SpamInfo serviceInfo = lookupManager.getServiceInfo(normalizedPhoneNumber);
            String str = normalizedPhoneNumber.normalizedNumber;
            // A cached entry is used as is when it has no error and has either no offline status
            // or a recorded user choice. Such numbers are not sent to SpamChecker.
            if (serviceInfo != null && !serviceInfo.hasError && (serviceInfo.offlineStatus == null || serviceInfo.userChoice)) {
                map.put(str, serviceInfo);
                continue;
            }
            // Every other number is fetched. Whether or not the fetch returns data, an entry
            // marked noData is cached and the number is queued for SpamChecker.
            SpamInfo fetchServiceInfo = lookupManager.fetchServiceInfo(normalizedPhoneNumber, 5270400000L);
            if (fetchServiceInfo != null) {
                // Fetched info also goes into the local map, as a fallback when the checker has no
                // result for that number.
                map.put(str, fetchServiceInfo);
                fetchServiceInfo.noData = true;
                lookupManager.cacheServiceInfo(normalizedPhoneNumber, fetchServiceInfo);
            } else {
                // When nothing is fetched, the placeholder is cached but not put in the map, so
                // the number is screened with null unless SpamChecker answers.
                SpamInfo spamInfo = new SpamInfo(context, normalizedPhoneNumber);
                spamInfo.noData = true;
                lookupManager.cacheServiceInfo(normalizedPhoneNumber, spamInfo);
            }
            arrayList.add(str);
        }
        String[] array = arrayList.toArray(new String[0]);
        HashMap checkSpamStatus = SpamChecker.checkSpamStatus(context, array, this.simInfo, true, true);
        // Local entries fill keys for which the checker has no result.
        for (Object key : map.keySet()) {
            if (checkSpamStatus.get(key) == null) {
                checkSpamStatus.put(key, map.get(key));
            }
        }
        return checkSpamStatus;
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Map<String, SpamInfo> map) {
        map.isEmpty();
        this.list.toString();
        Iterator iterator = this.list.iterator();
        while (iterator.hasNext()) {
            // Duplicate numbers share one key, so each duplicate gets the same result and its own
            // screenCall.
            SpamInfo spamInfo = map.get(((NormalizedPhoneNumber) iterator.next()).normalizedNumber);
            CallScreeningTask callScreeningTask = this.callback;
            if (spamInfo == null) {
                callScreeningTask.screenCall(null);
            } else {
                spamInfo.toString();
                callScreeningTask.screenCall(spamInfo);
            }
        }
    }
}
