/*
 * Immutable holder of one configuration snapshot: sample interval, enable flag, size and age
 * limits, a compression flag, entry and id lists, GPS settings, defaults and a name. One
 * constructor takes every value, and the no-argument constructor builds a disabled default.
 */
package app.kpi2;

import java.util.ArrayList;
import java.util.List;

import dorberen.GpsConfiguration;

public final class ConfigSnapshot2 {
    public final int sampleInterval;
    public final boolean enabled;
    public final int maxSize;
    public final boolean compressed;
    public final int maxAge;
    public final ArrayList entries;
    public final GpsConfiguration gps;
    public final List includedIds;
    public final List excludedIds;
    public final List pending;
    public final BooleanIntPair defaults;
    public final String name;

    /**
     * The parameter order differs from the field order: excludedIds comes before includedIds, and
     * gps follows the three lists, so callers must pass arguments in this signature's order.
     */
    public ConfigSnapshot2(
        int sampleInterval,
        boolean enabled,
        int maxSize,
        boolean compressed,
        int maxAge,
        ArrayList entries,
        List excludedIds,
        List includedIds,
        List pending,
        GpsConfiguration gps,
        BooleanIntPair defaults,
        String name) {
        this.sampleInterval = sampleInterval;
        this.enabled = enabled;
        this.maxSize = maxSize;
        this.compressed = compressed;
        this.maxAge = maxAge;
        this.entries = entries;
        this.gps = gps;
        this.excludedIds = excludedIds;
        this.includedIds = includedIds;
        this.pending = pending;
        this.defaults = defaults;
        this.name = name;
    }

    /**
     * Default snapshot: -1 marks the interval, maxSize and maxAge as unset, and the lists, GPS
     * configuration and defaults are fresh non-null instances.
     */
    public ConfigSnapshot2() {
        this.sampleInterval = -1;
        this.enabled = false;
        this.maxSize = -1;
        this.compressed = false;
        this.maxAge = -1;
        this.entries = new ArrayList();
        this.excludedIds = new ArrayList();
        this.includedIds = new ArrayList();
        this.pending = new ArrayList();
        this.gps = new GpsConfiguration();
        this.defaults = new BooleanIntPair(false, 0);
        this.name = "";
    }
}
