package app.input;

/**
 * Marks the measurements that feed the battery alert table.
 */
public interface BatteryDataSample {
}
