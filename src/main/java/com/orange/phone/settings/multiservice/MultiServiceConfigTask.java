/*
 * Fetches the terminal's multi-service configuration from the backend on a background thread for a
 * JobService, applies it to the shared MultiServiceManager configs and stored preferences, and
 * reports the outcome back to the service. doInBackground posts the request and parses the reply;
 * on an OK status it calls applyConfig. applyConfig loads each activated service's config,
 * disables the tracked services that were not activated, and stores the TTL, the generic-service
 * list, the assistance URLs and the SIM state. onPostExecute then passes the response to the
 * service's ConfigCallback and finishes the job, asking for a reschedule only on failure and only
 * if the caller requested it.
 */
package com.orange.phone.settings.multiservice;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.ArraySet;

import app.settings2.BackendResponse;
import app.settings2.ConfigResponse;
import app.lookup.AppSettings;
import app.lookup.ServerRequest;
import app.settings.BasePrefs;

import com.orange.mysosh.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bound on T lets onPostExecute use one weakly held object both as the job to finish and as
 * the callback that receives the result.
 */
public final class MultiServiceConfigTask<T extends JobService & MultiServiceConfigTask.ConfigCallback> extends AsyncTask {

    /**
     * Backend endpoints, passed unchanged to ServerRequest.postWithBaseUrl.
     */
    public final ArrayList endpoints;

    /**
     * Used only when the request fails; a 200 result always finishes the job with no reschedule.
     */
    public final boolean wantsReschedule;

    public final JobParameters jobParams;

    /**
     * Held weakly so a pending task does not keep the service alive; if the reference is cleared
     * before onPostExecute runs, no callback fires and jobFinished is not called.
     */
    public final WeakReference<T> serviceRef;

    public MultiServiceConfigTask(T multiServiceService, JobParameters jobParameters, boolean reschedule, ArrayList arrayList) {
        this.endpoints = arrayList;
        this.wantsReschedule = reschedule;
        this.serviceRef = new WeakReference<>(multiServiceService);
        this.jobParams = jobParameters;
    }

    /**
     * Runs on the background thread after an OK response and mutates the manager's configs in
     * place. Each activated service name selects one branch, and the branch records that the
     * service was seen. After the loop, every tracked service that was not seen is set to
     * DISABLED. Returns the new operator-customer flag only when it differs from a previously
     * stored one, and null otherwise.
     */
    public static Boolean applyConfig(Context context, ConfigResponse configResponse) {
        MultiServiceManager multiServiceManager = MultiServiceManager.instance;
        multiServiceManager.setServerLastConfigTime(configResponse.configTs);
        AliasConfig aliasConfig = multiServiceManager.aliasConfig;
        PreferenceConfig preferenceConfig = multiServiceManager.emergencyNumberConfig;
        PreferenceConfig preferenceConfig2 = multiServiceManager.multiServiceConfig;
        AnonymousConfig anonymousConfig = multiServiceManager.anonymousConfig;
        ReverseDirectoryConfig reverseDirectoryConfig = multiServiceManager.reverseDirectoryConfig;
        PreferenceConfig preferenceConfig3 = multiServiceManager.premiumNumberConfig;
        AntispamConfig antispamConfig = multiServiceManager.antispamConfig;
        RangeTypeConfig rangeTypeConfig = multiServiceManager.rangeTypeConfig;
        // The TTL is kept in memory and also persisted, so it survives a restart even when the
        // rest of the config is not re-read.
        long serverTtl = configResponse.ttl;
        multiServiceManager.serverTtl = serverTtl;
        SharedPreferences sharedPreferences = multiServiceManager.preferences;
        if (sharedPreferences != null) {
            sharedPreferences.edit().putLong("MultiServiceServerTtl", serverTtl).apply();
        }
        ArrayList arrayList = configResponse.activatedServices;
        // DISABLED is the only state this method ever passes to onStateChanged.
        PreferenceConfig.Status serviceState = PreferenceConfig.Status.DISABLED;
        boolean antispamActivated = false;
        boolean reverseDirectoryActivated = false;
        boolean anonymousActivated = false;
        boolean aliasActivated = false;
        boolean premiumActivated = false;
        boolean noAutoBlock = false;
        // With a null service list the loop and the generic-entry removal are skipped, so every
        // flag stays false and all tracked services below are disabled.
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                if ("ANTISPAM".equals(str)) {
                    antispamConfig.load();
                    JSONObject profile = (JSONObject) configResponse.serviceProfiles.get(str);
                    // ANTISPAM also loads the range-type config, so range type stays active
                    // whenever antispam is activated, even without a RANGETYPE entry.
                    rangeTypeConfig.load();
                    antispamActivated = true;
                } else if ("PREMIUM_NUMBERS_COST".equals(str)) {
                    preferenceConfig3.load();
                    JSONObject profile = (JSONObject) configResponse.serviceProfiles.get(str);
                    premiumActivated = true;
                } else if ("REVERSE_DIRECTORY".equals(str)) {
                    reverseDirectoryConfig.load();
                    JSONObject profile = (JSONObject) configResponse.serviceProfiles.get(str);
                    reverseDirectoryActivated = true;
                } else if ("ANONYMOUS_CALL".equals(str)) {
                    anonymousConfig.load();
                    JSONObject profile = (JSONObject) configResponse.serviceProfiles.get(str);
                    if (profile != null) {
                        // A profile without "clirPrefix" falls back to the built-in default
                        // prefix, which is then persisted like any server value.
                        anonymousConfig.anonymousPrefix = profile.optString("clirPrefix", "#31#");
                        SharedPreferences anonymousPreferences = anonymousConfig.prefs;
                        if (anonymousPreferences != null) {
                            anonymousPreferences.edit().putString("AnonymousPrefix", anonymousConfig.anonymousPrefix).apply();
                        }
                    }
                    anonymousActivated = true;
                } else if ("EMERGENCY_NUMBERS".equals(str)) {
                    // EMERGENCY_NUMBERS and THEMES set no flag, so neither is disabled after the
                    // loop when absent from the list.
                    preferenceConfig.load();
                    JSONObject profile = (JSONObject) configResponse.serviceProfiles.get(str);
                } else if ("THEMES".equals(str)) {
                    // THEMES with no profile is disabled immediately, because no post-loop check
                    // covers it.
                    if (((JSONObject) configResponse.serviceProfiles.get(str)) != null) {
                        preferenceConfig2.load();
                        JSONObject profile = (JSONObject) configResponse.serviceProfiles.get(str);
                        SharedPreferences themePreferences = MultiServiceManager.instance.multiServiceConfig.prefs;
                        if (themePreferences != null) {
                            SharedPreferences.Editor edit = themePreferences.edit();
                            // The whole profile object is stored as one JSON string, not as
                            // separate keys.
                            edit.putString("THEMESPREFERENCE", profile.toString()).apply();
                            edit.commit();
                        }
                    } else {
                        preferenceConfig2.onStateChanged(serviceState);
                    }
                } else if ("RANGETYPE".equals(str)) {
                    // RANGETYPE without a profile leaves the range-type state unchanged here.
                    if (((JSONObject) configResponse.serviceProfiles.get(str)) != null) {
                        rangeTypeConfig.load();
                        JSONObject profile = (JSONObject) configResponse.serviceProfiles.get(str);
                        SharedPreferences rangeTypePreferences = rangeTypeConfig.prefs;
                        if (profile != null) {
                            String rangeTypeUrl = profile.optString("rangeTypeUrl", "");
                            rangeTypeConfig.rangeTypeUri = Uri.parse(rangeTypeUrl);
                            if (rangeTypePreferences != null) {
                                SharedPreferences.Editor edit = rangeTypePreferences.edit();
                                edit.putString("rangeTypeUrl", rangeTypeUrl);
                                edit.apply();
                            }
                            // A missing "version" stores 0 as the last available version.
                            int version = profile.optInt("version", 0);
                            rangeTypeConfig.lastAvailableVersion = version;
                            if (rangeTypePreferences != null) {
                                SharedPreferences.Editor edit = rangeTypePreferences.edit();
                                edit.putInt("lastAvailableVersion", version);
                                edit.apply();
                            }
                        }
                    }
                } else if ("ALIAS".equals(str)) {
                    if (aliasConfig != null) {
                        aliasConfig.load();
                        JSONObject profile = (JSONObject) configResponse.serviceProfiles.get(str);
                        if (profile != null) {
                            // a malformed number list stops parsing and keeps what was read so far
                            try {
                                // Server values are in minutes and days and are stored in
                                // milliseconds. The int is multiplied by a long, so the product is
                                // a long and does not overflow; the default 129600 minutes gives
                                // 7,776,000,000 ms. The default of 7 days gives 604,800,000 ms.
                                aliasConfig.freemiumDuration = profile.optInt("freemiumDurationMn", 129600) * 60000L;
                                aliasConfig.gracePeriod = profile.optInt("gracePeriodDays", 7) * 86400000L;
                                // Each set is replaced rather than cleared, so values from an
                                // earlier profile never mix with the new ones.
                                aliasConfig.inAppBillingProductIds = new HashSet<>();
                                JSONArray productIds = profile.optJSONArray("inAppBillingProductIds");
                                if (productIds != null) {
                                    for (int i = 0; i < productIds.length(); i++) {
                                        aliasConfig.inAppBillingProductIds.add(productIds.getString(i));
                                    }
                                }
                                aliasConfig.redirectNumber = profile.optString("redirectNumber", "0100000000");
                                Boolean previousDeprecated = aliasConfig.deprecated;
                                // Deprecated is true only when "reason" is exactly
                                // "client_deprecated"; any other or missing reason gives false.
                                aliasConfig.deprecated = "client_deprecated".equals(profile.optString("reason", ""));
                                String previousSubscriptionUrl = aliasConfig.subscriptionUrl;
                                aliasConfig.subscriptionUrl = profile.optString("subscriptionUrl", null);
                                aliasConfig.outboundNumbers = new HashSet<>();
                                JSONArray outboundNumbers = profile.optJSONArray("outboundNumbers");
                                if (outboundNumbers != null) {
                                    for (int i = 0; i < outboundNumbers.length(); i++) {
                                        aliasConfig.outboundNumbers.add(outboundNumbers.getString(i));
                                    }
                                }
                                aliasConfig.inboundNumbers = new HashSet<>();
                                JSONArray inboundNumbers = profile.optJSONArray("inboundNumbers");
                                if (inboundNumbers != null) {
                                    for (int i = 0; i < inboundNumbers.length(); i++) {
                                        aliasConfig.inboundNumbers.add(inboundNumbers.getString(i));
                                    }
                                }
                                aliasConfig.checkServicePeriodicity = profile.optLong("checkServicePeriodicity", 86400000L);
                                // Everything is persisted only after all three lists have parsed.
                                // A JSONException before this point skips the write, so the stored
                                // values stay as they were while the in-memory fields hold the
                                // partly updated data.
                                SharedPreferences aliasPreferences = aliasConfig.prefs;
                                if (aliasPreferences != null) {
                                    SharedPreferences.Editor edit = aliasPreferences.edit();
                                    edit.putLong("Alias_freemiumDurationMn", aliasConfig.freemiumDuration);
                                    edit.putLong("Alias_gracePeriodDays", aliasConfig.gracePeriod);
                                    edit.putStringSet("Alias_inAppBillingProductIds", aliasConfig.inAppBillingProductIds);
                                    edit.putString("Alias_redirectNumber", aliasConfig.redirectNumber);
                                    edit.putBoolean("Alias_deprecated", aliasConfig.deprecated);
                                    edit.putString("Alias_subscriptionUrl", aliasConfig.subscriptionUrl);
                                    edit.putStringSet("Alias_outboundNumbers", aliasConfig.outboundNumbers);
                                    edit.putStringSet("Alias_inboundNumbers", aliasConfig.inboundNumbers);
                                    edit.putLong("Alias_checkServicePeriodicity", aliasConfig.checkServicePeriodicity);
                                    edit.apply();
                                }
                                Boolean deprecated = aliasConfig.deprecated;
                                boolean deprecatedChanged;
                                if (previousDeprecated != null) {
                                    deprecatedChanged = !previousDeprecated.equals(deprecated);
                                } else {
                                    deprecatedChanged = deprecated != null;
                                }
                                if (!deprecatedChanged) {
                                    String subscriptionUrl = aliasConfig.subscriptionUrl;
                                    if (previousSubscriptionUrl != null) {
                                        boolean subscriptionUrlChanged = !previousSubscriptionUrl.equals(subscriptionUrl);
                                    }
                                }
                                if (aliasConfig.deprecated) {
                                    profile.length();
                                }
                            } catch (JSONException ignored) {
                            }
                        }
                    }
                    // Set whether or not a profile arrived, so the alias config is not disabled
                    // after the loop.
                    aliasActivated = true;
                } else if ("NO_AUTO_BLOCK".equals(str)) {
                    noAutoBlock = true;
                } else {
                    // Any unrecognised name becomes a generic service stored under that name in
                    // the default preferences; a repeated name replaces the earlier map entry.
                    GenericServiceConfig genericServiceConfig = new GenericServiceConfig(PreferenceManager.getDefaultSharedPreferences(context), str);
                    genericServiceConfig.load();
                    JSONObject profile = (JSONObject) configResponse.serviceProfiles.get(str);
                    ((HashMap) multiServiceManager.genericServices).put(str, genericServiceConfig);
                }
            }
            // That entry is dropped unless the server listed it again, so it does not linger from
            // an earlier configuration.
            if (!configResponse.activatedServices.contains("MY_ORANGE")) {
                multiServiceManager.genericServices.remove("MY_ORANGE");
            }
        }
        // The map is serialised as each service name followed by ";", for example "A;B;", in map
        // iteration order.
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            StringBuilder builder = new StringBuilder();
            Iterator it2 = multiServiceManager.genericServices.values().iterator();
            while (it2.hasNext()) {
                GenericServiceConfig genericServiceConfig2 = (GenericServiceConfig) it2.next();
                builder.append(genericServiceConfig2.serviceName);
                builder.append(";");
            }
            edit.putString("MultiserviceGenericServicesList", builder.toString()).apply();
        }
        // These checks switch off the services the server no longer lists; range type follows the
        // antispam flag, not the RANGETYPE entry.
        if (!reverseDirectoryActivated) {
            reverseDirectoryConfig.onStateChanged(serviceState);
        }
        if (!anonymousActivated) {
            anonymousConfig.onStateChanged(serviceState);
        }
        if (!aliasActivated) {
            aliasConfig.onStateChanged(serviceState);
        }
        if (!premiumActivated) {
            preferenceConfig3.onStateChanged(serviceState);
        }
        if (!antispamActivated) {
            antispamConfig.onStateChanged(serviceState);
        }
        if (!antispamActivated) {
            rangeTypeConfig.onStateChanged(serviceState);
        }
        ArraySet knownIds = AppSettings.knownIds;
        Boolean profileFlag;
        if (configResponse.hasProfile) {
            // reports the new SIM state only when it differs from a previously stored one
            Boolean changedFlag = (!((sharedPreferences != null) && sharedPreferences.contains("WasOrangeSim")) || configResponse.operatorCustomer == multiServiceManager.wasOrangeSim) ? null : configResponse.operatorCustomer;
            multiServiceManager.wasOrangeSim = configResponse.operatorCustomer;
            if (sharedPreferences != null) {
                sharedPreferences.edit().putBoolean("WasOrangeSim", configResponse.operatorCustomer).apply();
            }
            profileFlag = changedFlag;
        } else {
            profileFlag = null;
        }
        // Two entries k1→u1 and k2→u2 are stored as "k1;u1€k2;u2€", so keys must not contain ";"
        // and values must not contain "€".
        multiServiceManager.assistanceUrls = configResponse.assistanceUrls;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit2 = sharedPreferences.edit();
            StringBuilder builder2 = new StringBuilder();
            // stored as "key;url€" entries
            for (Map.Entry<String, String> entry : multiServiceManager.assistanceUrls.entrySet()) {
                builder2.append(entry.getKey());
                builder2.append(";");
                builder2.append(entry.getValue());
                builder2.append("€");
            }
            edit2.putString("MultiserviceAssistanceUrlsList", builder2.toString()).apply();
        }
        if (sharedPreferences != null) {
            // Written on every run, so this becomes false when NO_AUTO_BLOCK is absent or the
            // service list is null.
            sharedPreferences.edit().putBoolean("IsNotAutoblockSet", noAutoBlock).apply();
        }
        return profileFlag;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        Object[] contextArr = objArr;
        try {
            Context context = (Context) contextArr[0];
            HashMap hashMap = new HashMap();
            MultiServiceManager multiServiceManager = MultiServiceManager.instance;
            // The last applied config time goes into the request.
            hashMap.put("lastConfigTs", multiServiceManager.lastConfigTime);
            BasePrefs basePrefs = AppSettings.instance;
            // A debug setting can add a fake date to the request; if no value is stored, the
            // default comes from a resource string.
            if (basePrefs.getBoolean("useFakeDate", false)) {
                hashMap.put("fakeDate", basePrefs.getString("fakeDateValue", context.getString(R.string.debug_multiservice_fake_date_default_value)));
            }
            BackendResponse postWithBaseUrl = ServerRequest.postWithBaseUrl(context, "getTerminalConfig", this.endpoints, hashMap);
            // Anything other than a 200 with a payload is wrapped as-is, so the caller sees the
            // backend's code.
            if (postWithBaseUrl.payload != null && postWithBaseUrl.code == 200) {
                ConfigResponse parse = ConfigResponse.parse(postWithBaseUrl);
                if ("OK".equals(parse.status)) {
                    // Marked before applyConfig runs, so the flag is set even if applying later
                    // throws.
                    multiServiceManager.firstConfigDone = true;
                    SharedPreferences sharedPreferences = multiServiceManager.preferences;
                    if (sharedPreferences != null) {
                        sharedPreferences.edit().putBoolean("IsMultiServiceFirstConfigDone", true).apply();
                    }
                    // The flag from applyConfig is attached to the response so the callback can
                    // see a change in operator-customer state.
                    parse.profileFlag = applyConfig(context, parse);
                    RangeTypeConfig rangeTypeConfig = multiServiceManager.rangeTypeConfig;
                    // The range-type data is refreshed only when that config is enabled or active
                    // after applying.
                    if (rangeTypeConfig != null && (rangeTypeConfig.isEnabled() || rangeTypeConfig.isActive())) {
                        RangeTypeUpdater.update(context, rangeTypeConfig);
                    }
                }
                // A response whose status is not OK is returned without being applied; its code
                // decides which callback runs.
                return parse;
            }
            return new ConfigResponse(postWithBaseUrl, null);
        } catch (RuntimeException e) {
            return new ConfigResponse(e);
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        // Runs on the main thread with the value returned by doInBackground.
        ConfigResponse configResponse = (ConfigResponse) obj;
        JobService jobService = this.serviceRef.get();
        if (jobService == null) {
            return;
        }
        int code = configResponse.code;
        JobParameters jobParameters = this.jobParams;
        if (code == 200) {
            ((ConfigCallback) jobService).onConfigReceived(jobParameters, configResponse);
            jobService.jobFinished(jobParameters, false);
        } else {
            ((ConfigCallback) jobService).onConfigError(jobParameters, code);
            jobService.jobFinished(jobParameters, this.wantsReschedule);
        }
    }

    /**
     * Implemented by the JobService that starts the task. Exactly one of these methods runs per
     * completed task, and only while the service is still reachable.
     */
    public interface ConfigCallback {
        void onConfigError(JobParameters jobParameters, int code);

        void onConfigReceived(JobParameters jobParameters, ConfigResponse configResponse);
    }
}
