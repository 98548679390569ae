/*
 * Reads the anonymous-call prefix stored under "AnonymousPrefix". It falls back to "#31#" when the
 * key is absent or when preferences are null, as on the locked-device path.
 */
package com.orange.phone.settings.multiservice;

import android.content.SharedPreferences;

/**
 * Configuration of the "Setup a permanent anonymous outgoing number".
 */
public final class AnonymousConfig extends PreferenceConfig {

    public String anonymousPrefix;

    public AnonymousConfig(SharedPreferences sharedPreferences) {
        super(sharedPreferences, "AnonymousConfig");
        if (prefs != null) {
            anonymousPrefix = prefs.getString("AnonymousPrefix", "#31#");
        } else {
            anonymousPrefix = "#31#";
        }
    }

}
