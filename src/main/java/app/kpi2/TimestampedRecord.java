/*
 * Immutable pairing of a long timestamp with one EventRecord, both fixed at construction.
 */
package app.kpi2;

public final class TimestampedRecord {
    public final long timestamp;
    public final EventRecord record;

    public TimestampedRecord(long timestamp, EventRecord record) {
        this.timestamp = timestamp;
        this.record = record;
    }
}
