package app.remote;

/**
 * Supplies the overloaded value of a KPI to the settings manager (scheduleTest): given the KPI
 * code and its current value, returns the value to use; null when the remote side fails.
 */
public interface RemoteInvoker {
    String provideValue(String id, String currentValue);
}
