package com.orange.phone.settings.multiservice;

import android.content.SharedPreferences;

/**
 * One service of the multi-service configuration: its state, kept in the preferences under the
 * service name. Built with null preferences (user still locked) it keeps the state in memory only.
 */
public abstract class PreferenceConfig {

    /** ENABLED: activated by the server; DISABLED: not offered; USER_DEACTIVATED: switched off by the user. */
    public enum Status { ENABLED, DISABLED, USER_DEACTIVATED }

    public final SharedPreferences prefs;
    public final String name;
    public Status state;

    public PreferenceConfig(SharedPreferences prefs, String name) {
        this.prefs = prefs;
        this.name = name;
        String stored = prefs != null ? prefs.getString(getPrefsName() + "_State", null) : null;
        state = stored != null ? Status.valueOf(stored) : Status.DISABLED;
    }

    public String getPrefsName() {
        return name;
    }

    /** The server activated the service. */
    public void load() {
        onStateChanged(Status.ENABLED);
    }

    public void onStateChanged(Status newStatus) {
        persistState(newStatus);
    }

    public void onStatusChanged(Status newStatus) {
        onStateChanged(newStatus);
    }

    public final void applyState(Status newStatus) {
        onStateChanged(newStatus);
    }

    public final void persistState(Status newStatus) {
        state = newStatus;
        if (prefs != null) {
            prefs.edit().putString(getPrefsName() + "_State", newStatus.name()).apply();
        }
    }

    public boolean isEnabled() {
        return state == Status.ENABLED;
    }

    /** The service is not offered on this line. */
    public final boolean isUnavailable() {
        return state == Status.DISABLED;
    }

    /** The service is offered, whether or not the user switched it off. */
    public final boolean isActive() {
        return state != Status.DISABLED;
    }

    /** False once the user switched the service off: the server no longer changes it. */
    public final boolean shouldUpdate() {
        return state != Status.USER_DEACTIVATED;
    }
}
