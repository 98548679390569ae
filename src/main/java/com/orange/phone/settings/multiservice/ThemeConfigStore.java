/*
 * A PreferenceConfig that uses the name "ThemeConfig" both in its constructor and as its
 * preferences name.
 */
package com.orange.phone.settings.multiservice;

import android.content.SharedPreferences;

public final class ThemeConfigStore extends PreferenceConfig {
    @Override
    public final String getPrefsName() {
        return "ThemeConfig";
    }

    public ThemeConfigStore(SharedPreferences sharedPreferences) {
        super(sharedPreferences, "ThemeConfig");
    }
}
