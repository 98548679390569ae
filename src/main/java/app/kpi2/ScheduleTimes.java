package app.kpi2;

/**
 * A point in time of a scenario's schedule (ms since the epoch).
 */
public final class ScheduleTimes {
    public final long timestamp;

    public ScheduleTimes(long timestamp) {
        this.timestamp = timestamp;
    }
}
