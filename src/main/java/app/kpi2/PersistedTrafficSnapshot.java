/*
 * Immutable wrapper holding a single TrafficSnapshot in a final field.
 */
package app.kpi2;

public final class PersistedTrafficSnapshot {
    public final TrafficSnapshot config;

    public PersistedTrafficSnapshot(TrafficSnapshot snapshot) {
        this.config = snapshot;
    }
}
