/*
 * Groups an enabled flag, a timestamp, a count, a mode and several configuration objects with a
 * map of entries that is read by key.
 */
package app.kpi2;

import java.util.HashMap;

import app.binding2.MessageViewBinding;
import app.test.ClusterStatus;

public final class Snapshot {
    public final boolean enabled;
    public final long timestamp;
    public final int count;
    public final MessageViewBinding config;
    public final StringFlag rules;
    public final HashMap entries;
    public final ClusterStatus metrics;
    public final int mode;

    public Snapshot(boolean enabled, long timestamp, int count, MessageViewBinding config, StringFlag rules, HashMap entries, ClusterStatus metrics, int mode) {
        this.enabled = enabled;
        this.timestamp = timestamp;
        this.count = count;
        this.config = config;
        this.rules = rules;
        this.entries = entries;
        this.metrics = metrics;
        this.mode = mode;
    }

    /**
     * Returns null both for an absent key and for a key mapped to null; a present value is cast to
     * Conflictable.
     */
    public final Conflictable getEntry(String key) {
        return entries.containsKey(key) ? (Conflictable) entries.get(key) : null;
    }
}
