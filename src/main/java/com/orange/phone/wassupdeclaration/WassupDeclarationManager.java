/*
 * Keeps per-SIM state in the SharedPreferences file "wassup_declaration" and runs a WorkManager
 * worker for the default data subscription. For each SIM id it stores a base URL, which is a real
 * URL, NOT_ELIGIBLE or empty, plus two expiry timestamps, checkedUntil and declaredUntil. These
 * are mirrored in in-memory maps that the constructor loads from the stored set of sim ids. The
 * worker reuses a stored URL while its check is valid; otherwise it calls getWassupBaseUrl, saves
 * the outcome and may start a new 14-day check window. reportDeclaration posts to that URL over
 * cellular and stores a 30-day expiry on success.
 */
package com.orange.phone.wassupdeclaration;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.carrier.CarrierInfo;
import app.carrier.OperatorUtil;
import common.AppHolder;
import app.image2.TextPair;
import app.lookup.ServerRequest;
import app.settings.BasePrefs;
import app.settings2.BackendResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class WassupDeclarationManager extends BasePrefs {

    /**
     * Created lazily by WassupWorker.doWork and reused by later runs in the same process.
     */
    public static WassupDeclarationManager instance;
    private static final String WASSUP_PREFS_NAME = "wassup_declaration";
    private static final String PREF_URL = "pref_wassup_url_";
    private static final String PREF_DECLARED = "pref_wassup_declared_sim_v2_";
    private static final String PREF_CHECKED = "pref_wassup_timestamp";
    private static final String PREF_SIM_IDS = "pref_sim_ids";
    private static final String NOT_ELIGIBLE = "NOT_ELIGIBLE";
    /**
     * 14 × 86,400,000 ms; the 30-day value below is 30 × 86,400,000 ms.
     */
    private static final long CHECK_VALIDITY = 1_209_600_000L; // 14 days
    private static final long DECLARED_VALIDITY = 2_592_000_000L; // 30 days

    public static final ArrayList<String> allowedOperatorCodes = new ArrayList<>();
    static {
        allowedOperatorCodes.add("20801");
        allowedOperatorCodes.add("20802");
        allowedOperatorCodes.add("26003");
        allowedOperatorCodes.add("26005");
        allowedOperatorCodes.add("20610");
    }

    public final ArrayList<Integer> simIds;
    public final HashMap<Integer, String> urls; // baseUrl or NOT_ELIGIBLE if check is valid but is not eligible
    /**
     * Epoch millis until which the URL check stays valid; 0 when nothing was stored.
     */
    public final HashMap<Integer, Long> checkedUntil;
    /**
     * Epoch millis until which a declaration counts as done; 0 when nothing was stored.
     */
    public final HashMap<Integer, Long> declaredUntil; 

    /**
     * The maps are rebuilt from the stored id set, using "" for a missing URL and 0 for missing
     * timestamps; with no prefs, every collection starts empty.
     */
    public WassupDeclarationManager() {
        super(AppHolder.instance.context);
        if (prefs == null) simIds = new ArrayList<>();
        else {
            // String sets have no stable order, so simIds may load in a different order than ids
            // were added.
            Set<String> set = prefs.getStringSet(PREF_SIM_IDS, null);
            simIds = new ArrayList<>();
            if (set != null && !set.isEmpty()) {
                for (String s : set) simIds.add(Integer.valueOf(s));
            }
        }
        urls = new HashMap<>();
        checkedUntil = new HashMap<>();
        declaredUntil = new HashMap<>();
        for (int simId : simIds) {
            urls.put(simId, getString(PREF_URL+simId, ""));
            checkedUntil.put(simId, getLong(0, PREF_CHECKED+simId));
            declaredUntil.put(simId, getLong(0, PREF_DECLARED+simId));
        }
    }

    @Override
    public final String getPrefsName() {
        return WASSUP_PREFS_NAME;
    }

    //Save the url associated to a simId
    public final void saveUrl(int simId, String url) {
        urls.put(simId, url);
        putString(PREF_URL+simId, url);
        // The id set is rewritten only when a new id appears; it is written from the whole simIds
        // list, and commit() writes synchronously.
        if (!simIds.contains(simId)) {
            simIds.add(simId);
            SharedPreferences sharedPreferences = prefs;
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (simIds != null && simIds.size() > 0) {
                    HashSet<String> ids = new HashSet<>();
                    for (int id : simIds) ids.add(String.valueOf(id));
                    editor.putStringSet(PREF_SIM_IDS, ids);
                } else {
                    editor.remove(PREF_SIM_IDS);
                }
                editor.commit();
            }
        }
    }

    /**
     * report declaration success or not to prevent repetitive declaration tries
     * @param context android context
     * @param simId concerned simid
     * @param baseUrl baseUrl related to this simId
     */
    public final void reportDeclaration(Context context, int simId, String baseUrl) {
        // An empty URL or the NOT_ELIGIBLE marker means there is no declaration target.
        if (TextUtils.isEmpty(baseUrl) || baseUrl.equals(NOT_ELIGIBLE)) return;

        // Don't declare if already done for this simId
        Long declaredAt = declaredUntil.get(simId);
        // declaredAt is an expiry time, not the time of declaration; the post is skipped while now
        // is at or before it.
        if (declaredAt != null && System.currentTimeMillis() <= declaredAt) {
            return;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return;
        try {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            // Posts only when the active network is cellular, has validated internet and is not
            // suspended; the suspended check exists only from API 28. Null capabilities or a
            // RuntimeException from these calls also ends the method without posting.
            if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED))
                || !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            ) return;
        } catch (RuntimeException e) {
            return;
        }

        // Prepare the request
        HashMap<String, Object> params = new HashMap<>();
        String operatorMccMnc = OperatorUtil.getSimOperator(context);
        String networkMccMnc = OperatorUtil.getNetworkOperator(context);
        CarrierInfo carrierInfo = new CarrierInfo(operatorMccMnc, networkMccMnc, String.valueOf(simId));
        ArrayList<CarrierInfo> list = new ArrayList<>();
        list.add(carrierInfo);
        // Posts "addWassupReport" to the base URL with "/api" appended, sending a single-element
        // list that holds this SIM's carrier info.
        final JSONObject payload = ServerRequest
            .sendPost(context, baseUrl+"/api", "addWassupReport", list, params).payload;

        // Report result
        int result;
        // Codes: 0 status OK, 1 no payload, 2 status or reason missing from the JSON, 3 reason
        // NO_DATA, 4 any other reason. Only 0 changes stored state.
        if (payload == null) result = 1; //Network error
        else {
            try {
                JSONObject jsonObject = payload;
                String status = jsonObject.getString("status");
                if ("OK".equalsIgnoreCase(status)) {
                    result = 0;
                } else {
                    String reason = jsonObject.getString("reason");
                    if ("NO_DATA".equalsIgnoreCase(reason)) {
                        result = 3;
                    } else result = 4;
                }
            } catch (JSONException e) {
                result = 2;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("add_wassup_report_result", result);
        if (result == 0) { // Declaration succeeded
            // Example: success at time T stores T+2,592,000,000, and it is persisted so later runs
            // skip until then.
            long newExpiration = System.currentTimeMillis() + DECLARED_VALIDITY;
            declaredUntil.put(simId, newExpiration);
            putLong(newExpiration, PREF_DECLARED+simId);
        }
    }

    //Schedule next check
    public final void scheduleNextCheck(int simId) {
        // Example: a check at time T gives T+1,209,600,000; until then the worker reuses the
        // stored URL and does not ask getWassupBaseUrl again.
        long newCheckValidity = System.currentTimeMillis() + CHECK_VALIDITY;
        checkedUntil.put(simId, newCheckValidity);
        putLong(newCheckValidity, PREF_CHECKED+simId);
    }

    /**
     * Works on the default data subscription's SIM id each time it runs. It returns Failure only
     * when the subscription service is missing; every other path returns Success, including
     * network errors.
     */
    public static class WassupWorker extends Worker {

        public WassupWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @Override
        public final ListenableWorker.Result doWork() {
            Context context = getApplicationContext();

            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            if (subscriptionManager == null) return new ListenableWorker.Result.Failure();

            int simId = SubscriptionManager.getDefaultDataSubscriptionId();
            if (instance == null) instance = new WassupDeclarationManager();
            String baseUrl = instance.urls.get(simId);
            Long checkedUntil = instance.checkedUntil.get(simId);
            // A stored NOT_ELIGIBLE also takes this path while its check is valid, and
            // reportDeclaration then returns without posting.
            if (baseUrl != null && !baseUrl.isEmpty() && checkedUntil != null && System.currentTimeMillis() <= checkedUntil) {
                instance.reportDeclaration(context, simId, baseUrl);
                return new ListenableWorker.Result.Success();
            }

            // check if simId is already declared
            Long declaredUntil = instance.declaredUntil.get(simId);
            // Even with an expired check, a SIM declared within its 30-day window is left alone.
            if (declaredUntil != null && System.currentTimeMillis() <= declaredUntil) return new ListenableWorker.Result.Success();

            //Check
            HashMap<String, Object> params = new HashMap<>();
            String operatorMccMnc = OperatorUtil.getSimOperator(context);
            String networkMccMnc = OperatorUtil.getNetworkOperator(context);
            CarrierInfo carrierInfo = new CarrierInfo(operatorMccMnc, networkMccMnc, String.valueOf(simId));
            final BackendResponse response = ServerRequest.postWithSimInfo(context, "getWassupBaseUrl", carrierInfo, params);
            int result;
            TextPair textPair = new TextPair();
            // Codes: 0 OK with the base URL in "result", 1 no payload, 2 JSON error, 3
            // NOT_ELIGIBLE, 4 internal error, 5 any other reason.
            if (response.payload == null) result = 1; //Network error
            else {
                try {
                    JSONObject jsonObject = response.payload;
                    String status = jsonObject.getString("status"); //At least status
                    if ("OK".equalsIgnoreCase(status)) {
                        textPair.key = jsonObject.getString("result"); // => baseUrl
                        result = 0;
                    } else {
                        textPair.value = jsonObject.getString("reason");
                        if (NOT_ELIGIBLE.equalsIgnoreCase(textPair.value)) result = 3;
                        else if ("internal error".equalsIgnoreCase(textPair.value)) result = 4;
                        else result = 5;
                    }
                } catch (JSONException e) {
                    result = 2; // json exception
                }
            }

            // Report and store
            Bundle bundle = new Bundle();
            bundle.putInt("get_wassup_base_url_result", result);
            // Success stores the URL, opens a 14-day check window and declares at once.
            // NOT_ELIGIBLE stores the marker with a window, so the backend is not asked again for
            // 14 days. Other failures store "" with no new window, so the next run checks again.
            if (result == 0) { // Base URL received
                instance.saveUrl(simId, textPair.key);
                instance.scheduleNextCheck(simId);
                instance.reportDeclaration(context, simId, textPair.key);
            } else if (result == 3) { //NOT_ELIGIBLE
                instance.saveUrl(simId, NOT_ELIGIBLE);
                instance.scheduleNextCheck(simId);
            } else { //any other failure: clear the url
                instance.saveUrl(simId, "");
            }

            return new ListenableWorker.Result.Success();
        }
    }
}
