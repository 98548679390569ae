/*
 * Analytics service configuration registered under the name "AnalyticsConfig". Its matcher
 * argument is accepted but not kept.
 */
package com.orange.phone.settings.multiservice;

import android.content.SharedPreferences;

import app.functional.Matcher2;

/**
 * The analytics configuration for the "Analytics" service.
 */
public final class AnalyticsConfig extends PreferenceConfig {

    public AnalyticsConfig(SharedPreferences sharedPreferences, Matcher2 matcher) {
        super(sharedPreferences, "AnalyticsConfig");
    }

}
