/*
 * Exposes report-data preferences by sending each request through callWithFallback on a
 * UserPreferencesManager, and uses the manager's SharedPreferences directly where that gives
 * nothing. The getter passes the stored value as its default. The two setters pass null, and on a
 * null result they write the key themselves and return whether commit succeeded.
 * setReportDataEnabled and the getter both use the data_collect_enabled key.
 */
package app.services.proxy;

import android.content.SharedPreferences;

import api.UserPreferences;

import app.kpi2.ReadinessCheck;
import app.kpi2.RemoteCallTask;
import app.kpi2.ServiceCallTask;
import app.kpi2.StatusCallable;
import app.kpi2.UserPreferencesManager;

public final class UserPrefsProxy implements UserPreferences, ReadinessCheck {
    public UserPreferencesManager userPrefs;

    @Override // api.UserPreferences
    public final boolean isReportDataEnabled() {
        UserPreferencesManager userPreferencesManager = this.userPrefs;
        userPreferencesManager.getClass();
        // The default is read from SharedPreferences eagerly, before callWithFallback runs, so
        // that preference lookup happens on every call whether or not it is used.
        return ((Boolean) userPreferencesManager.callWithFallback("USER_PREFS_MANAGER", "IS_REPORT_DATA_ENABLED", new RemoteCallTask(userPreferencesManager), Boolean.valueOf(userPreferencesManager.handle.prefs.getBoolean("data_collect_enabled", false)))).booleanValue();
    }

    @Override // api.UserPreferences
    public final boolean disableReportDataInRoaming() {
        UserPreferencesManager userPreferencesManager = this.userPrefs;
        userPreferencesManager.getClass();
        Object result = userPreferencesManager.callWithFallback("USER_PREFS_MANAGER", "SET_REPORT_DATA_ENABLED_IN_ROAMING", new StatusCallable(userPreferencesManager), null);
        if (result == null) {
            // commit writes synchronously and reports success, which becomes the return value;
            // roaming reporting is set to false unconditionally on this path.
            SharedPreferences.Editor edit = userPreferencesManager.handle.prefs.edit();
            edit.putBoolean("data_collect_in_roaming_enabled", false);
            return edit.commit();
        }
        return ((Boolean) result).booleanValue();
    }

    @Override // app.kpi2.ReadinessCheck
    public final boolean isReady() {
        return true;
    }

    @Override // api.UserPreferences
    public final boolean setReportDataEnabled(boolean enabled) {
        UserPreferencesManager userPreferencesManager = this.userPrefs;
        userPreferencesManager.getClass();
        Object result = userPreferencesManager.callWithFallback("USER_PREFS_MANAGER", "SET_REPORT_DATA_ENABLED", new ServiceCallTask(userPreferencesManager, enabled), null);
        if (result == null) {
            SharedPreferences.Editor edit = userPreferencesManager.handle.prefs.edit();
            // Stores the requested flag under the same key isReportDataEnabled reads for its
            // default, so the getter's fallback reflects this write.
            edit.putBoolean("data_collect_enabled", enabled);
            return edit.commit();
        }
        return ((Boolean) result).booleanValue();
    }
}
