/*
 * Reads one boolean setting from the preference store that PrefsWrapper opens with the given
 * context and name.
 */
package app.kpi2;

import android.content.Context;

import app.prefs2.PrefsWrapper;

public final class DataCollectPreferences extends PrefsWrapper {
    public DataCollectPreferences(Context context, String str) {
        super(context, str);
    }

    public final boolean isDataCollectEnabled() {
        // Returns false when the key has never been written.
        return getBoolean("data_collect_enabled", false);
    }
}
