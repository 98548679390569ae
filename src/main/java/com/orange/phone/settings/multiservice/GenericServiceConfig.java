/*
 * Preference-backed configuration for a service known only by its name at runtime. Its base name
 * combines "GenericServiceConfig" and serviceName via StringUtils.concat, so each service gets a
 * distinct name.
 */
package com.orange.phone.settings.multiservice;

import android.content.SharedPreferences;

import util.StringUtils;

/**
 * Generic class to define a new MultiService.
 */
public final class GenericServiceConfig extends PreferenceConfig {

    public final String serviceName;

    public GenericServiceConfig(SharedPreferences sharedPreferences, final String serviceName) {
        super(sharedPreferences, StringUtils.concat("GenericServiceConfig", serviceName));
        this.serviceName = serviceName;
    }
}
