package app.kpi2;

/**
 * Listener for status updates.
 */
public interface StatusListener {

    /**
     * Receives a status together with the time it applies to.
     */
    void onTimedStatus(long timestamp, String smackStatus);

    void onStatus(int connectionId, String status);
}
