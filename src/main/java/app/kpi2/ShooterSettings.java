/*
 * Immutable holder for shooter test settings: an enabled flag, mode, GPS options, sample count,
 * upper limit, level and a parameter map.
 */
package app.kpi2;

import dorberen.GpsConfiguration;

import java.util.HashMap;

/**
 * Shooter settings
 */
public final class ShooterSettings {

    public final boolean enabled;
    public final HashMap params;
    public final int sampleCount;
    public final GpsConfiguration options;
    public final int upperLimit;
    public final int level;
    public final int mode;

    /**
     * The argument order differs from the field order: mode comes second and params last.
     */
    public ShooterSettings(boolean enabled, int mode, GpsConfiguration options, int sampleCount, int upperLimit, int level, HashMap params) {
        this.enabled = enabled;
        this.sampleCount = sampleCount;
        this.options = options;
        this.params = params;

        this.upperLimit = upperLimit;
        this.level = level;
        this.mode = mode;
    }

    /**
     * Defaults: disabled, mode 1, level 1, sample count and upper limit of -1, new GPS options and
     * an empty map.
     */
    public ShooterSettings() {
        this(false, 1, new GpsConfiguration(), -1, -1, 1, new HashMap());
    }
}
