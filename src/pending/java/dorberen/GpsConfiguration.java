package dorberen;

/**
 * Location settings of a task or step: status (1 enabled, 2 disabled on the server, 3 disabled
 * on the device), how long to search for a fix, wanted accuracy, location mode and trigger, and
 * whether activity recognition goes with it.
 */
public class GpsConfiguration {
    public final int status;
    public final long searchTime;
    public final int accuracy;
    public final int mode;
    public final int locationTrigger;
    public final boolean activityEnabled;

    public GpsConfiguration(int status, long searchTime, int accuracy, int mode, int locationTrigger, boolean activityEnabled) {
        this.status = status;
        this.searchTime = searchTime;
        this.accuracy = accuracy;
        this.mode = mode;
        this.locationTrigger = locationTrigger;
        this.activityEnabled = activityEnabled;
    }

    public GpsConfiguration(int status) {
        this(status, -1L, -1, -1, -1, false);
    }

    public GpsConfiguration() {
        this(0);
    }

    public boolean isActive() {
        return status == 1;
    }
}
