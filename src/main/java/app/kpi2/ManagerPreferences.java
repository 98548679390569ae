package app.kpi2;

import android.content.SharedPreferences;

/**
 * Holder for SharedPreferences instances.
 * Provides a central access point for preference data.
 */
public final class ManagerPreferences {

    /** SharedPreferences instance used for preference storage. */
    public final SharedPreferences prefs;

    /**
     * Keeps the given instance as passed.
     */
    public ManagerPreferences(SharedPreferences sharedPreferences) {
        prefs = sharedPreferences;
    }
}
