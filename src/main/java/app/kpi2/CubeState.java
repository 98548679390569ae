/*
 * Bundles an enabled flag, a channel configuration, a map of named configuration snapshots and a
 * GPS configuration as a step condition. isSameAs compares two such states part by part and stops
 * at the first difference. getFilter looks up one snapshot by name, while isEnabled and
 * getLocation expose the flag and the GPS configuration.
 */
package app.kpi2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import dorberen.GpsConfiguration;

public final class CubeState implements StepCondition {

public final boolean enabled;


/**
 * Channel configuration whose verbose and enabled flags, channel limit, default lookup and both
 * channel maps all take part in isSameAs.
 */
public final ChannelConfig store;
/**
 * Snapshots by name, read by getFilter and compared entry by entry in isSameAs.
 */
public final HashMap<String, ConfigSnapshot> indices;


public final GpsConfiguration key;


    /**
     * Default state: disabled, a channel configuration built from two empty maps, 0 and two false
     * flags, no snapshots and a fresh GPS configuration.
     */
    public CubeState() {
        this(false, new ChannelConfig(new HashMap<>(), new HashMap<>(), 0, false, false), new HashMap(), new GpsConfiguration());
    }

    public CubeState(boolean enabled, ChannelConfig store, HashMap<String, ConfigSnapshot> indices, GpsConfiguration key) {
        this.enabled = enabled;
        this.store = store;
        this.indices = indices;
        this.key = key;
    }

    /**
     * Checks in this order: type, enabled flag and key, the two stores' verbose flags, enabled
     * flags and channel limits, the default lookups, channels by type, channels by id, then
     * snapshots. Any mismatch returns false at once.
     */
    @Override
    public final boolean isSameAs(StepCondition other) {
        if (other instanceof CubeState) {
            CubeState o = (CubeState) other;
            // key is compared by reference, so two distinct GpsConfiguration instances
            // count as different even with equal content.
            if (this.enabled != o.enabled || this.key != o.key) {
                return false;
            } else {
                ChannelConfig store = o.store;
                ChannelConfig thisStore = this.store;
                HashMap thisById = thisStore.channelsById;
                HashMap thisByType = thisStore.channelsByType;
                boolean logErrors = thisStore.verbose;
                boolean ContinueHandlingExtraResults = store.verbose;
                HashMap otherById = store.channelsById;
                HashMap otherByType = store.channelsByType;
                ConfigLookup otherDefault = store.defaultChannel;
                // The two stores' verbose flags must match.
                if (logErrors != ContinueHandlingExtraResults) {
                    return false;
                } else if (thisStore.enabled != store.enabled) {
                    return false;
                } else if (thisStore.maxChannels != store.maxChannels) {
                    return false;
                } else {
                    // Both default lookups must be null, or both must be present with the same
                    // sort key and equal value lists.
                    if (thisStore.defaultChannel != null) {
                        if (otherDefault == null) {
                            return false;
                        }

                        ConfigLookup thisDefault = thisStore.defaultChannel;
                        if (thisDefault.sortKey != otherDefault.sortKey) {
                            return false;
                        }

                        if (!thisDefault.values.equals(otherDefault.values)) {
                            return false;
                        }
                    } else if (otherDefault != null) {
                        return false;
                    }

                    // The by-type maps match when their sizes are equal and every local key maps
                    // to an equal Integer in the other map; a key missing there gives null and so
                    // false.
                    if (thisByType.size() != otherByType.size()) {
                        return false;
                    } else {
                        Iterator iterator = thisByType.entrySet().iterator();

                        // The outer loop walks the by-type entries. Once they run out it moves on
                        // to the by-id map and, inside that, to the snapshots, so it only ever
                        // exits by returning.
                        do {
                            if (!iterator.hasNext()) {
                                if (thisById.size() != otherById.size()) {
                                    return false;
                                }

                                iterator = thisById.entrySet().iterator();

                                ConfigLookup current;
                                ConfigLookup before;
                                do {
                                    if (!iterator.hasNext()) {
                                        // Snapshots must match by name, each compared with its own
                                        // isSameAs; a name absent from the other map fails.
                                        HashMap otherIndices = o.indices;
                                        if (this.indices.size() != otherIndices.size()) {
                                            return false;
                                        }
                                        iterator = this.indices.entrySet().iterator();

                                        while (iterator.hasNext()) {
                                            Map.Entry entry = (Map.Entry) iterator.next();
                                            ConfigSnapshot idx = (ConfigSnapshot) otherIndices.get(entry.getKey());
                                            if (idx == null || !((ConfigSnapshot) entry.getValue()).isSameAs(idx)) {
                                                return false;
                                            }
                                        }

                                        return true;
                                    }

                                    Map.Entry entry = (Map.Entry) iterator.next();
                                    current = (ConfigLookup) entry.getValue();
                                    before = (ConfigLookup) otherById.get(entry.getKey());
                                    // Each id must exist in the other map with the same sort key;
                                    // the inner loop then keeps going only while the value lists
                                    // are equal.
                                    if (before == null || current.sortKey != before.sortKey) {
                                        return false;
                                    }
                                } while (current.values.equals(before.values));
                                // Reached only when two lookups under the same id have different
                                // value lists.
                                return false;
                            }

                            Map.Entry entry = (Map.Entry) iterator.next();
                            if (!((Integer) entry.getValue()).equals(otherByType.get(entry.getKey()))) {
                                return false;
                            }
                        } while (true);
                    }
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns null when no snapshot is stored under the name.
     */
    public final ConfigSnapshot getFilter(String aggregate) {
        return (ConfigSnapshot) indices.get(aggregate);
    }

    @Override
    public final GpsConfiguration getLocation() {
        return this.key;
    }
}
