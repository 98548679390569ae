package com.orange.phone.settings.multiservice;

import android.content.SharedPreferences;

/**
 * Configuration for Av Supp numbers
 *
 */
public final class PremiumNumberConfig extends AnalyticsScope {

    public PremiumNumberConfig(SharedPreferences sharedPreferences) {
        super(sharedPreferences, "PremiumNumberConfig");
    }

    @Override
    public final void onStateChanged(AnalyticsScope.Status newStatus) {
        // Only persists the new status, with no further side effect.
        persistState(newStatus);
    }

}
