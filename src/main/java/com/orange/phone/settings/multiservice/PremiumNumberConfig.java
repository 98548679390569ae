/*
 * Premium-number configuration whose state changes are saved through persistState, with no other
 * side effects.
 */
package com.orange.phone.settings.multiservice;

import android.content.SharedPreferences;

/**
 * Configuration for Av Supp numbers
 *
 */
public final class PremiumNumberConfig extends PreferenceConfig {

    public PremiumNumberConfig(SharedPreferences sharedPreferences) {
        super(sharedPreferences, "PremiumNumberConfig");
    }

    @Override
    public final void onStateChanged(PreferenceConfig.Status newStatus) {
        persistState(newStatus);
    }

}
