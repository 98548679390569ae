/*
 * Builds the Alias service settings from preferences, or from fixed defaults when preferences are
 * null, and exposes them as public fields. Durations are held in milliseconds. isEnabled also
 * requires the service not to be deprecated.
 */
package com.orange.phone.settings.multiservice;

import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Configuration of the "Alias" service.
 */
public final class AliasConfig extends PreferenceConfig {

    /**
     * Also serves as the default set of in-app billing product ids. In the null-preferences branch
     * the field refers to this shared static set itself.
     */
    public static final HashSet<String> aliasMsisdnKeys = new HashSet<>(Arrays.asList(
            "alias_msisdn1",
            "alias_msisdn2",
            "alias_msisdn3",
            "alias_msisdn4",
            "alias_msisdn5"
    ));

    public static final Boolean deprecatedDefault = false;

    public long freemiumDuration;

    public long gracePeriod;

    public Set<String> inAppBillingProductIds;

    public String redirectNumber;

    public Boolean deprecated;

    public String subscriptionUrl;

    public Set<String> outboundNumbers;

    public Set<String> inboundNumbers;

    public long checkServicePeriodicity;

    public AliasConfig(SharedPreferences sharedPreferences) {
        super(sharedPreferences, "AliasConfig");
        if (prefs != null) {
            // The default is 90 days in milliseconds: 90 × 24 × 3600 × 1000 = 7,776,000,000. The
            // grace period below is 604,800,000 (7 days) and the check periodicity is 86,400,000
            // (one day).
            freemiumDuration = prefs.getLong("Alias_freemiumDurationMn", 90L * 24L * 3600L * 1000L);
            gracePeriod = prefs.getLong("Alias_gracePeriodDays", 7L * 24L * 3600L * 1000L);
            inAppBillingProductIds = prefs.getStringSet("Alias_inAppBillingProductIds", aliasMsisdnKeys);
            redirectNumber = prefs.getString("Alias_redirectNumber", "0100000000");
            deprecated = prefs.getBoolean("Alias_deprecated", deprecatedDefault);
            subscriptionUrl = prefs.getString("Alias_subscriptionUrl", null);
            outboundNumbers = prefs.getStringSet("Alias_outboundNumbers", null);
            inboundNumbers = prefs.getStringSet("Alias_inboundNumbers", null);
            checkServicePeriodicity = prefs.getLong("Alias_checkServicePeriodicity", 24L * 3600L * 1000L);
        } else {
            // Mirrors the preference defaults above, so a config built with null preferences
            // behaves like one whose keys were never stored.
            freemiumDuration = 90L * 24L * 3600L * 1000L;
            gracePeriod = 7L * 24L * 3600L * 1000L;
            inAppBillingProductIds = aliasMsisdnKeys;
            redirectNumber = "0100000000";
            deprecated = deprecatedDefault;
            subscriptionUrl = null;
            outboundNumbers = null;
            inboundNumbers = null;
            checkServicePeriodicity = 24L * 3600L * 1000L;
        }
    }

    @Override
    public final boolean isEnabled() {
        // deprecated is never null here, because both constructor branches assign it a boolean, so
        // this unboxing cannot throw.
        return super.isEnabled() && ! deprecated;
    }

    @Override
    public final void onStatusChanged(Status newStatus) {
        onStateChanged(newStatus);
    }
}
