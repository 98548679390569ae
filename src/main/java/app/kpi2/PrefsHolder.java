package app.kpi2;

import android.content.SharedPreferences;

/**
 * Holder of a shared preferences instance.
 */
public final class PrefsHolder {

    /**
     * Not final and not set by the constructor, so null until assigned.
     */
    public SharedPreferences prefs;

    /**
     * Default constructor.
     */
    public PrefsHolder() {
    }
}
