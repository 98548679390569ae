/*
 * Asks the lookup server for the spam status of a batch of numbers and falls back to the on-device
 * top spam list when the request cannot be made or answered. checkSpamStatus sends the numbers in
 * one getSpamStatus request and turns each number's entry in the response into a SpamInfo. Each
 * such SpamInfo is cached in LookupManager, saved through SpamDao, and returned in a map keyed by
 * the raw number string. A missing connection, a null payload, or a bad status goes through
 * reportFailure to buildOfflineResults, which only caches and does not save through SpamDao.
 */
package spam;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

import app.functional.Matcher2;

import app.carrier.CarrierInfo;
import app.carrier.NetworkUtils;

import com.orange.phone.settings.multiservice.MultiServiceManager;

import directory.SpamDao;

import app.lookup.LookupManager;
import app.lookup.NormalizedPhoneNumber;
import app.lookup.ServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

import util.StringUtils;

public final class SpamChecker {
    public static final int DEFAULT_FLAG = 0;

    public static HashMap<String, SpamInfo> checkSpamStatus(Context context, String[] strArr, CarrierInfo carrierInfo, boolean isIncoming, boolean incomingFlag) {
        // The connection check runs before the empty-array check. So an empty array while offline
        // still reaches buildOfflineResults, which also returns an empty map.
        if (!NetworkUtils.isNetworkConnected(context)) {
            return reportFailure(context, "No connection", strArr);
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (strArr.length == 0) {
            return new HashMap<>();
        }
        int i;
        // This builds the body of a JSON array by hand without escaping. For example, {"1", "2"}
        // becomes "1","2", which is then sent as the single string value ["1","2"] under
        // "numbers".
        for (i = 0; i < strArr.length; i++) {
            stringBuilder.append('\"').append(strArr[i]).append('\"');
            if (i < strArr.length - 1) {
                stringBuilder.append(",");
            }
        }
        HashMap hashMap = new HashMap();
        hashMap.put("numbers", "[" + stringBuilder + "]");
        // isIncoming controls only whether the key is sent at all; incomingFlag is its value.
        if (isIncoming) {
            hashMap.put("isIncoming", incomingFlag);
        }
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject response = ServerRequest.postWithSimInfo(context, "getSpamStatus", carrierInfo, hashMap).payload;
        if (response == null) {
            return reportFailure(context, "No json", strArr);
        }
        response.toString();
        JSONObject result = null;
        String status = null;
        try {
            status = response.getString("status");
            result = response.getJSONObject("result");
        } catch (JSONException unused) {
        }
        // Both a status of "OK" and a result object are required; otherwise the whole batch falls
        // back to offline results, with the received status in the error text.
        if (!("OK".equals(status)) || result == null) {
            return reportFailure(context, StringUtils.concat("Rx status=", status), strArr);
        }
        HashMap<String, SpamInfo> hashMap2 = new HashMap<>();
        LookupManager instance = LookupManager.getInstance(context);
        SpamDao instance2 = SpamDao.getInstance();
        Matcher2 analytics = MultiServiceManager.instance.matcher;
        // The delay covers only the request and parsing the top level, and the same value is
        // logged for every number in the batch.
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        int length = strArr.length;
        i = 0;
        while (i < length) {
            String str = strArr[i];
            // Empty number strings are skipped, so they get no entry in the returned map.
            if (!TextUtils.isEmpty(str)) {
                NormalizedPhoneNumber parseNumber = instance.parseNumber(str);
                try {
                    JSONObject numberResult = result.getJSONObject(str);
                    SpamInfo spamInfo = new SpamInfo(numberResult);
                    hashMap2.put(str, spamInfo);
                    // A server answer that is not spam and has no positive or negative reports at
                    // all is logged with the lookup delay.
                    if (!spamInfo.isSpam && (spamInfo.positive + spamInfo.positive33700) + spamInfo.negative == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("is_spam_delay", currentTimeMillis2);
                        analytics.getClass();
                    }
                    instance.cacheServiceInfo(parseNumber, spamInfo);
                    instance2.save(context, parseNumber, spamInfo);
                } catch (JSONException unused) {
                    // If a number has no valid entry in the result, its offline SpamInfo is built
                    // and cached in LookupManager. The returned map is discarded, so that number
                    // is missing from the returned map.
                    buildOfflineResults(context, new String[]{str});
                }
            }
            i++;
        }
        return hashMap2;
    }

    /**
     * Logs the failure text under is_spam_http_error and then answers every number from the
     * offline list.
     */
    public static HashMap<String, SpamInfo> reportFailure(Context context, String str, String[] strArr) {
        Bundle bundle = new Bundle();
        bundle.putString("is_spam_http_error", str);
        MultiServiceManager.instance.matcher.getClass();
        return buildOfflineResults(context, strArr);
    }

    /**
     * Each number is parsed and checked against the top spam list. A number absent from the list,
     * meaning offlineStatus is null, is flagged hasError, so resolveStatus gives ERROR for it.
     * Each result is cached in LookupManager; a duplicate number simply overwrites its own map
     * entry.
     */
    public static HashMap<String, SpamInfo> buildOfflineResults(Context context, String[] strArr) {
        HashMap<String, SpamInfo> hashMap = new HashMap<>();
        LookupManager instance = LookupManager.getInstance(context);
        for (String str : strArr) {
            NormalizedPhoneNumber parseNumber = instance.parseNumber(str);
            SpamInfo spamInfo = new SpamInfo(context, parseNumber);
            if (spamInfo.offlineStatus == null) {
                spamInfo.hasError = true;
            }
            instance.cacheServiceInfo(parseNumber, spamInfo);
            hashMap.put(str, spamInfo);
        }
        return hashMap;
    }
}
