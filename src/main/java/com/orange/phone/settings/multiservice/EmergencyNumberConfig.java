package com.orange.phone.settings.multiservice;

import android.content.SharedPreferences;

/**
 * The configuration of the emergency number service.
 */
public final class EmergencyNumberConfig extends PreferenceConfig {

    /**
     * Adds no settings of its own; state handling is inherited.
     */
    public EmergencyNumberConfig(SharedPreferences sharedPreferences) {
        super(sharedPreferences, "EmergencyNumberConfig");
    }

}
