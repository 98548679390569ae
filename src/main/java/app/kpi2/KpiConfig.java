/*
 * Immutable holder for a KPI's enabled flag, level, timeout, GPS settings and extras. The
 * no-argument form gives disabled, level 1, timeout -1, default GPS settings and an empty map. In
 * the full constructor, timeout comes after the GPS configuration.
 */
package app.kpi2;

import dorberen.GpsConfiguration;

import java.util.HashMap;

public final class KpiConfig {
    public final boolean enabled;
    public final int level;
    public final int timeout;
    public final GpsConfiguration settings;
    public final HashMap extras;

    public KpiConfig(boolean flag, int level, GpsConfiguration configuration, int timeout, HashMap hashmap) {
        enabled = flag;
        this.level = level;
        this.timeout = timeout;
        settings = configuration;
        extras = hashmap;
    }

    public KpiConfig() {
        this(false, 1, new GpsConfiguration(), -1, new HashMap());
    }
}
