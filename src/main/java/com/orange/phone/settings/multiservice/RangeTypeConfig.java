/*
 * Keeps the range-type download URL and two version counters, read from preferences when
 * available. setLastSuccessfulVersion updates its counter both in memory and in storage.
 */
package com.orange.phone.settings.multiservice;

import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Manage rangeType values
 *
 */
public final class RangeTypeConfig extends PreferenceConfig {

    public Uri rangeTypeUri;

    public int lastSuccessfulVersion;

    public int lastAvailableVersion;

    public RangeTypeConfig(SharedPreferences sharedPreferences) {
        super(sharedPreferences, "RangeTypeConfig");
        String rangeTypeUrl = "";
        if (prefs != null) {
            rangeTypeUrl = prefs.getString("rangeTypeUrl", "");
            lastAvailableVersion = prefs.getInt("lastAvailableVersion", 0);
            lastSuccessfulVersion = prefs.getInt("lastSuccessfulVersion", 0);
        } else {
            lastAvailableVersion = 0;
            lastSuccessfulVersion = 0;
        }
        // rangeTypeUri is never null, because Uri.parse runs on both paths and rangeTypeUrl starts
        // non-null.
        rangeTypeUri = Uri.parse(rangeTypeUrl);
    }

    /**
     * apply writes asynchronously. When prefs is null only the field changes, and the value is
     * lost on restart.
     */
    public final void setLastSuccessfulVersion(int lastSuccessfulVersion) {
        this.lastSuccessfulVersion = lastSuccessfulVersion;
        if (null != prefs) {
            SharedPreferences.Editor editor =  prefs.edit();
            editor.putInt("lastSuccessfulVersion", this.lastSuccessfulVersion);
            editor.apply();
        }
    }

}
