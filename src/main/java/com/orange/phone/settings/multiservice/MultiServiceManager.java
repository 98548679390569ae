/*
 * Owns the single process-wide set of multi-service configurations, which is created once through
 * initialize. The constructor branches on whether the user is unlocked. If not, every config gets
 * null preferences and keeps its built-in defaults, and the manager stays uninitialized. If so, it
 * loads persisted flags and timestamps from the default SharedPreferences and registers a change
 * listener. It then builds each config on those preferences, primes the emergency numbers, and
 * parses the generic-service and assistance-URL lists. The setters write to storage, and
 * setServerLastConfigTime also updates its field.
 */
package com.orange.phone.settings.multiservice;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.MainApplication;
import app.carrier.UserUnlockState;
import app.settings2.PreferenceChangeListener;
import app.settings2.RangePredicate;
import com.orange.mysosh.R;
import common.AppHolder;
import app.functional.Matcher2;
import phone.emergency.EmergencyNumbers;
import spam.ConfigSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Manages the multi-service configurations.
 */
@SuppressWarnings("unused")
public final class MultiServiceManager {

    /*
        SharedPreferences keys
     */

    /**
     * Service is permanently disabled by the user.
     */
    private static final String IS_DISABLED_BY_USER_PREFERENCE_KEY = "IsDisabledByUser";

    /**
     * Service is definitely disabled by CGU
     */
    private static final String IS_DISABLED_BY_CGU_PREFERENCE_KEY = "IsDisabledByCGU";

    /**
     * First config of the service done.
     */
    private static final String IS_FIRST_CONFIG_DONE_PREFERENCE_KEY = "IsMultiServiceFirstConfigDone";

    /**
     * Last config time originated by the server.
     */
    private static final String SERVER_LAST_CONFIG_TIME_PREFERENCE_KEY = "MultiServiceServerLastConfigTime";

    /**
     * Time to live of the last configuration before forcing a new one.
     */
    private static final String SERVER_TTL_PREFERENCE_KEY = "MultiServiceServerTtl";

    /**
     * Last time the system was able to successfully reach the backend.
     */
    private static final String LAST_CONFIG_SUCCESS_TIME_PREFERENCE_KEY = "MultiServiceLastConfigSuccessTime";

    /**
     * True if a new info is available for the multi service.
     */
    private static final String HAS_NEW_AVAILABLE_SERVICE_PREFERENCE_KEY = "HasNewAvailableService";

    /**
     * The user acknowledged the info notification.
     */
    private static final String HAS_DISMISSED_AVAILABLE_SERVICE_BANNER_PREFERENCE_KEY = "HasDismissedAvailableServiceBanner";

    /**
     * latest sim card in use was the operator's SIM.
     */
    private static final String WAS_ORANGE_SIM_PREFERENCE_KEY = "WasOrangeSim";

    /**
     * Last GetConfig Backend response
     */
    private static final String LAST_GET_CONFIG_BACKEND_RESPONSE_PREFERENCE_KEY = "LastGetConfigBackendResponse";

    /**
     * Holds generic service names separated by ";". For example, "a;b" yields GenericServiceConfig
     * entries keyed "a" and "b".
     */
    private static final String MULTI_SERVICE_GENERIC_SERVICES_LIST_KEY = "MultiserviceGenericServicesList";

    /**
     * Assistance urls, entries separated by "€", each entry being "service;url".
     */
    private static final String MULTI_SERVICE_ASSISTANCE_URL_LIST_KEY = "MultiserviceAssistanceUrlsList";

    /**
     * Autoblock not set flag.
     */
    private static final String IS_NOT_AUTOBLOCK_SET_KEY = "IsNotAutoblockSet";

    public final ArrayList<MultiServiceListener> listeners = new ArrayList<>();

    /**
     * Set only on the unlocked path, so a manager built while locked keeps isActive false for its
     * whole lifetime; initialize never replaces it.
     */
    public boolean initialized;

    public boolean enabled;

    /**
     * Null on the locked path; the setters below check it before writing.
     */
    public SharedPreferences preferences;

    public boolean disabledByUser;

    public boolean disabledByCgu;

    /**
     * True once the first configuration of the service is done.
     */
    public boolean firstConfigDone;

    /**
     * Assigned only on the unlocked path, so it stays null when the manager is built while locked,
     * as does assistanceUrls. The config fields, by contrast, are always set.
     */
    public HashMap<String, GenericServiceConfig> genericServices;

    public long lastConfigTime;

    public long serverTtl;
    public long lastConfigSuccessTime;

    public boolean wasOrangeSim;

    /**
     * Stays 0 when no backend response has been stored.
     */
    public int lastGetConfigBackendResponse;

    public final AnalyticsConfig analyticsConfig;

    public final AntispamConfig antispamConfig;

    public final PremiumNumberConfig premiumNumberConfig;

    public final ReverseDirectoryConfig reverseDirectoryConfig;

    public final AnonymousConfig anonymousConfig;

    public final RangeTypeConfig rangeTypeConfig;

    public final EmergencyNumberConfig emergencyNumberConfig;

    public final ThemeConfigStore multiServiceConfig;

    public HashMap<String, String> assistanceUrls;

    public final AliasConfig aliasConfig;

    /**
     * Holds configSource once the user is unlocked, otherwise a new RangePredicate. It is final,
     * so it never changes after construction.
     */
    public final Matcher2 matcher;

    /**
     * Kept in a field because SharedPreferences holds registered listeners weakly. Without a
     * strong reference the listener could be garbage-collected and stop receiving changes.
     */
    private PreferenceChangeListener preferenceChangeListener;

    /*
        Singleton
     */

    public static MultiServiceManager instance;

    /**
     * Synchronized so that racing first calls create only one instance. Once the instance is set,
     * later calls return without rebuilding it, even if the user has since unlocked.
     */
    public static synchronized void initialize(MainApplication application) {
        if (instance == null) {
            instance = new MultiServiceManager(application, AppHolder.instance.configSource);
        }
    }

    public MultiServiceManager(MainApplication app, ConfigSource configSource) {
        // When isUserUnlocked is false no preferences are opened, so initialized, enabled and the
        // disable flags keep their false defaults.
        if (!UserUnlockState.isUserUnlocked(app)) {
            matcher = new RangePredicate();
            analyticsConfig = new AnalyticsConfig(null, configSource);
            antispamConfig = new AntispamConfig(null);
            premiumNumberConfig = new PremiumNumberConfig(null);
            reverseDirectoryConfig = new ReverseDirectoryConfig(null);
            anonymousConfig = new AnonymousConfig(null);
            rangeTypeConfig = new RangeTypeConfig(null);
            emergencyNumberConfig = new EmergencyNumberConfig(null);
            multiServiceConfig = new ThemeConfigStore(null);
            aliasConfig = new AliasConfig(null);
        } else {
            matcher = configSource;
            initialized = true;
            enabled = true;
            preferences = PreferenceManager.getDefaultSharedPreferences(app.getApplicationContext());
            // Missing keys read as false, so a fresh install counts as active once initialized.
            disabledByUser = preferences.getBoolean(IS_DISABLED_BY_USER_PREFERENCE_KEY, false);
            disabledByCgu = preferences.getBoolean(IS_DISABLED_BY_CGU_PREFERENCE_KEY, false);
            firstConfigDone = preferences.getBoolean(IS_FIRST_CONFIG_DONE_PREFERENCE_KEY, false);

            // The timestamps and the TTL read 0 when they were never stored.
            lastConfigTime = preferences.getLong(SERVER_LAST_CONFIG_TIME_PREFERENCE_KEY, 0L);
            serverTtl = preferences.getLong(SERVER_TTL_PREFERENCE_KEY, 0L);
            lastConfigSuccessTime = preferences.getLong(LAST_CONFIG_SUCCESS_TIME_PREFERENCE_KEY, 0L);
            preferences.getBoolean(HAS_NEW_AVAILABLE_SERVICE_PREFERENCE_KEY, false);
            preferences.getBoolean(HAS_DISMISSED_AVAILABLE_SERVICE_BANNER_PREFERENCE_KEY, false);
            wasOrangeSim = preferences.getBoolean(WAS_ORANGE_SIM_PREFERENCE_KEY, false);
            lastGetConfigBackendResponse = preferences.getInt(LAST_GET_CONFIG_BACKEND_RESPONSE_PREFERENCE_KEY, 0);

            preferenceChangeListener = new PreferenceChangeListener(this);
            preferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);

            analyticsConfig = new AnalyticsConfig(preferences, configSource);
            antispamConfig = new AntispamConfig(preferences);
            premiumNumberConfig = new PremiumNumberConfig(preferences);
            reverseDirectoryConfig = new ReverseDirectoryConfig(preferences);
            anonymousConfig = new AnonymousConfig(preferences);
            rangeTypeConfig = new RangeTypeConfig(preferences);
            emergencyNumberConfig = new EmergencyNumberConfig(preferences);
            multiServiceConfig = new ThemeConfigStore(preferences);
            aliasConfig = new AliasConfig(preferences);

            // be sure to have some emergencyNumbers in cache at application start
            EmergencyNumbers.loadEmergencyNumbers(app);
            // Runs after loadEmergencyNumbers and overwrites sosNumbers with the
            // emergencyNumber_999 resource array. Copying into a new ArrayList makes the list
            // resizable, which the Arrays.asList result is not.
            EmergencyNumbers.sosNumbers = new ArrayList<>(Arrays.asList(app.getResources().getStringArray(R.array.emergencyNumber_999)));

            // Init generic services
            genericServices = new HashMap<>();
            // An absent or empty value leaves genericServices as an empty map.
            String genericServiceNameList = preferences.getString(MULTI_SERVICE_GENERIC_SERVICES_LIST_KEY, "");
            if (!TextUtils.isEmpty(genericServiceNameList)) {
                // split drops trailing empty strings but keeps inner ones. So "a;b;" gives a and
                // b, while "a;;b" also adds an entry with an empty name. A repeated name replaces
                // the earlier config.
                String[] names = genericServiceNameList.split(";");
                for (String name : names) {
                    genericServices.put(name, new GenericServiceConfig(preferences, name));
                }
            }

            // init assistance url
            assistanceUrls = new HashMap<>();
            if (preferences != null) {
                String assistanceUrlList = preferences.getString(MultiServiceManager.MULTI_SERVICE_ASSISTANCE_URL_LIST_KEY, "");
                if (!TextUtils.isEmpty(assistanceUrlList)) {
                    // Entries are separated by "€", each "service;url". For example, "x;u1€y;u2"
                    // maps x to u1 and y to u2. An entry without a url is skipped. A url
                    // containing ";" is cut at it. A repeated service keeps its last url.
                    String[] list = assistanceUrlList.split("€");
                    for (String service : list) {
                        String[] pair = service.split(";");
                        if (pair.length > 1) {
                            assistanceUrls.put(pair[0], pair[1]);
                        }
                    }
                }
            }
            preferences.getBoolean(IS_NOT_AUTOBLOCK_SET_KEY, false);
        }
    }

    public final boolean isAntispamEnabled() {
        return antispamConfig != null && antispamConfig.isEnabled();
    }

    /**
     * BootCompletedReceiver checks this before rescheduling jobs at boot. It requires the unlocked
     * constructor path and neither disable flag set.
     */
    public final boolean isActive() {
        return initialized && ! disabledByUser && ! disabledByCgu;
    }

    public final boolean isRangeTypeEnabled() {
        return rangeTypeConfig != null && rangeTypeConfig.isEnabled();
    }

    public final boolean isReverseDirectoryEnabled() {
        return reverseDirectoryConfig != null && reverseDirectoryConfig.isEnabled();
    }

    /**
     * Callback contract for the objects held in listeners; each method takes no arguments.
     */
    public interface MultiServiceListener {
        void onConfigLoaded();

        void onConfigFailed();

        void onConfigRefreshed();
    }

    /**
     * Writes only to storage, asynchronously via apply, and has no matching field. On the locked
     * path the call does nothing.
     */
    public final void setNewAvailableService(boolean newAvailableService) {
        if (preferences != null) {
            preferences.edit().putBoolean(HAS_NEW_AVAILABLE_SERVICE_PREFERENCE_KEY, newAvailableService).apply();
        }
    }

    /**
     * The field is updated even on the locked path, where nothing is persisted, so the value is
     * then lost when the process ends.
     */
    public final void setServerLastConfigTime(long serverLastConfigTime) {
        lastConfigTime = serverLastConfigTime;
        if (preferences != null) {
            preferences.edit().putLong(SERVER_LAST_CONFIG_TIME_PREFERENCE_KEY, serverLastConfigTime).apply();
        }
    }
}
