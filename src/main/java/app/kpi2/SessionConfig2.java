/*
 * Holds fixed settings: an enabled flag, attempt count, GPS configuration, option map, size,
 * priority and weight. The no-argument form gives disabled, 1 attempt, a new GpsConfiguration,
 * maxSize -1, priority -1, weight 1 and an empty map.
 */
package app.kpi2;

import dorberen.GpsConfiguration;

import java.util.HashMap;

public final class SessionConfig2 {
    public final boolean enabled;
    public final int attempts;
    public final GpsConfiguration settings;
    public final HashMap options;
    public final int maxSize;
    public final int priority;
    public final int weight;

    public SessionConfig2() { 
        this(false, 1, new GpsConfiguration(), -1, -1, 1, new HashMap());
    }
    /**
     * The options map comes last here, after weight, unlike its place among the fields.
     */
    public SessionConfig2(boolean enabled, int attempts, GpsConfiguration settings, int maxSize, int priority, int weight, HashMap options) {
        this.enabled = enabled;
        this.attempts = attempts;
        this.maxSize = maxSize;
        this.settings = settings;
        this.options = options;
        this.priority = priority;
        this.weight = weight;
    }
}
