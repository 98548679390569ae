package app.kpi2;

/**
 * Holds one traffic snapshot reference exactly as it was passed in.
 */
public final class ConfigHolder4 {
    public final TrafficSnapshot config;

    public ConfigHolder4(TrafficSnapshot snapshot) {
        this.config = snapshot;
    }
}
