/*
 * Turns the antispam and multi-service state into numeric status codes, and lets the user switch
 * all those services off. disableMultiService runs only when a multi-service config exists. It
 * pushes USER_DEACTIVATED into each config that reports it should update, cancels the scheduled
 * config jobs and records the opt-out in memory and in SharedPreferences. It then tells every
 * listener that configuration failed. getConnectionCode first asks getNetworkState for a
 * permission and consent level; only level 5 leads on to the radio, connectivity and top-spam-list
 * checks. All state is read from the MultiServiceManager and TopSpamListManager singletons, so
 * results follow their current contents.
 */
package config.phone;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.orange.phone.settings.multiservice.AliasConfig;
import com.orange.phone.settings.multiservice.AntispamConfig;
import com.orange.phone.settings.multiservice.MultiServiceManager;
import com.orange.phone.settings.multiservice.MultiServiceService;
import com.orange.phone.settings.multiservice.PreferenceConfig;
import com.orange.phone.settings.multiservice.ReverseDirectoryConfig;

import app.carrier.NetworkUtils;
import app.carrier.PermissionUtils;
import app.settings.BasePrefs;
import app.settings.SendNumberPrefs;
import app.settings.TimerPrefs;
import app.spam.TopSpamListManager;
import directory.DatabaseHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;

public final class PhoneStateChecker {
    public static void disableMultiService(Context context) {
        MultiServiceManager multiServiceManager = MultiServiceManager.instance;
        AliasConfig aliasConfig = multiServiceManager.aliasConfig;
        PreferenceConfig additionalServiceConfig = multiServiceManager.anonymousConfig;
        PreferenceConfig rangeTypeConfig = multiServiceManager.rangeTypeConfig;
        ReverseDirectoryConfig reverseDirectoryConfig = multiServiceManager.reverseDirectoryConfig;
        PreferenceConfig premiumNumberConfig = multiServiceManager.premiumNumberConfig;
        AntispamConfig antispamConfig = multiServiceManager.antispamConfig;
        PreferenceConfig multiServiceConfig = multiServiceManager.multiServiceConfig;
        // When the multi-service config is null the method does nothing; the other six configs are
        // used without null checks, so each must be set whenever it is.
        if (multiServiceConfig != null) {
            boolean multiServiceShouldUpdate = multiServiceConfig.shouldUpdate();
            PreferenceConfig.Status serviceState2 = PreferenceConfig.Status.USER_DEACTIVATED;
            if (multiServiceShouldUpdate) {
                multiServiceConfig.onStateChanged(serviceState2);
            }
            if (antispamConfig.shouldUpdate()) {
                antispamConfig.onStateChanged(serviceState2);
            }
            if (premiumNumberConfig.shouldUpdate()) {
                // The premium-number config takes the new state through applyState, while the
                // others use onStateChanged.
                premiumNumberConfig.applyState(serviceState2);
            }
            if (reverseDirectoryConfig.shouldUpdate()) {
                reverseDirectoryConfig.onStateChanged(serviceState2);
            }
            if (rangeTypeConfig.shouldUpdate()) {
                rangeTypeConfig.onStateChanged(serviceState2);
            }
            if (additionalServiceConfig.shouldUpdate()) {
                additionalServiceConfig.onStateChanged(serviceState2);
            }
            if (aliasConfig.shouldUpdate()) {
                aliasConfig.onStateChanged(serviceState2);
            }
            multiServiceManager.setNewAvailableService(false);
            MultiServiceService.cancelConfigJobs(context);
            multiServiceManager.disabledByUser = true;
            SharedPreferences sharedPreferences = multiServiceManager.preferences;
            // The flag is written to preferences only when they exist; disabledByUser in memory is
            // set in either case.
            if (sharedPreferences != null) {
                sharedPreferences.edit().putBoolean("IsDisabledByUser", true).apply();
            }
            // Flags, jobs and the stored opt-out are all updated before listeners hear
            // onConfigFailed, so a listener that reads disabledByUser already sees true.
            ArrayList listeners = multiServiceManager.listeners;
            // The size is read once, before the loop starts.
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                ((MultiServiceManager.MultiServiceListener) listeners.get(i)).onConfigFailed();
            }
        }
    }

    /**
     * Returns a code from 1 to 10. With antispam present and not DISABLED: 10 unless
     * getNetworkState is 5, then 5 if connected but restricted, 7 or 6 for a stale or fresh
     * top-spam list, and 9 for no list. Otherwise: 1–4 from the last backend response while
     * active after a first configuration, else 8.
     */
    public static int getConnectionCode(Context context) {
        MultiServiceManager singleService = MultiServiceManager.instance;
        PreferenceConfig preferenceConfig = singleService.antispamConfig;
        if (preferenceConfig != null && preferenceConfig.state != PreferenceConfig.Status.DISABLED) {
            // Any level other than 5 ends here with 10. For example, a missing call-screening role
            // makes getNetworkState return 3, and this method then returns 10.
            int networkState = getNetworkState(context);
            if (networkState != 5) {
                return 10;
            }
            // No connection: airplane mode on, or Wi-Fi and mobile data both off
            boolean noConnection;
            // An airplane_mode_on setting other than 0 counts as no connection at once, and the
            // radios are not checked.
            if (Settings.Global.getInt(context.getContentResolver(), "airplane_mode_on", 0) == 0) {
                boolean wifiDisabled;
                try {
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
                    // A null WifiManager or a thrown RuntimeException counts Wi-Fi as enabled,
                    // which keeps noConnection false.
                    wifiDisabled = wifiManager != null && !wifiManager.isWifiEnabled();
                } catch (RuntimeException e) {
                    wifiDisabled = false;
                }
                boolean mobileDataDisabled = false;
                // Mobile data is queried only when Wi-Fi is off; with Wi-Fi on, noConnection stays
                // false.
                if (wifiDisabled) {
                    // API 26 and later ask TelephonyManager.isDataEnabled; older releases reach
                    // getMobileDataEnabled on ConnectivityManager through reflection.
                    if (Build.VERSION.SDK_INT >= 26) {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                        if (telephonyManager != null) {
                            try {
                                mobileDataDisabled = !telephonyManager.isDataEnabled();
                            } catch (RuntimeException e) {
                                mobileDataDisabled = false;
                            }
                        }
                    } else {
                        try {
                            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                            if (connectivityManager != null) {
                                // getDeclaredMethod searches only the runtime class itself, not
                                // its superclasses. A NoSuchMethodException, like any other
                                // reflective failure, is caught below and counts data as enabled.
                                Method declaredMethod = Class.forName(connectivityManager.getClass().getName())
                                        .getDeclaredMethod("getMobileDataEnabled");
                                declaredMethod.setAccessible(true);
                                boolean dataEnabled = (Boolean) declaredMethod.invoke(connectivityManager);
                                mobileDataDisabled = !dataEnabled;
                            }
                        } catch (ReflectiveOperationException e) {
                            mobileDataDisabled = false;
                        }
                    }
                }
                noConnection = mobileDataDisabled;
            } else {
                noConnection = true;
            }
            // Code 5 means the radios look available yet NetworkUtils reports no connection. With
            // airplane mode on, or with Wi-Fi and mobile data both off, the method skips this and
            // moves on to the top-spam list.
            if (!noConnection && !NetworkUtils.isNetworkConnected(context)) {
                return 5;
            }
            // The list counts only when its manager is enabled and top_spam_list_table has at
            // least one row; otherwise the result is 9.
            if (TopSpamListManager.instance.isEnabled() && DatabaseUtils.queryNumEntries(
                    DatabaseHelper.getInstance(context.getApplicationContext()).getReadableDatabase(),
                    "top_spam_list_table") != 0L) {
                BasePrefs prefs = TopSpamListManager.instance;
                // The age is the current time minus the stored "time" value. A missing value reads
                // as 0L, so the age is the whole epoch time. With a delay of 3600000, a list saved
                // two hours ago gives 7 and one saved ten minutes ago gives 6.
                if (System.currentTimeMillis() - prefs.getLong(0L, "time") > TimerPrefs.instance.showOutdatedSpamBannerDelay) {
                    return 7;
                }
                return 6;
            }
            return 9;
        }
        // Maps lastGetConfigBackendResponse as 0 → 1, -4 → 2, -5 → 3, and any other value → 4. When the
        // service is not active, or no configuration was done yet, the result is 8.
        if (singleService.isActive() && singleService.firstConfigDone) {
            int i = singleService.lastGetConfigBackendResponse;
            if (i != -5) {
                if (i != -4) {
                    if (i != 0) {
                        return 4;
                    }
                    return 1;
                }
                return 2;
            }
            return 3;
        }
        return 8;
    }

    /**
     * Runs the checks in a fixed order and returns the number of the first one that fails: 1 when
     * antispam is unavailable, 2 when phone numbers may not be sent, 3 when the call-screening
     * role is missing and 4 when phone-state permission is missing. When every check passes it
     * returns 5. A null antispam config skips the first check.
     */
    public static int getNetworkState(Context context) {
        PreferenceConfig preferenceConfig = MultiServiceManager.instance.antispamConfig;
        if (preferenceConfig != null && preferenceConfig.isUnavailable()) {
            return 1;
        }
        if (!SendNumberPrefs.getInstance(context).canSendPhoneNumbers()) {
            return 2;
        }
        if (PermissionUtils.isCallScreeningRoleMissing(context)) {
            return 3;
        }
        return PermissionUtils.hasPhoneStatePermission(context) ? 5 : 4;
    }
}
