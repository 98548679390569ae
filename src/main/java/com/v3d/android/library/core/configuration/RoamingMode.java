package com.v3d.android.library.core.configuration;

/**
 * Whether tests and uploads run while roaming. Stored by ordinal, so the order must stay.
 */
public enum RoamingMode {
    OFF,
    ON,
    WIFI_ONLY
}
