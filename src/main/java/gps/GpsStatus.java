package gps;

/**
 * State of the location provider when a GPS KPI part was taken. The code is the gps_state value
 * of the Gps message (GpsPojoAdapter reads it back; codes 6 and 7 have no state there).
 */
public enum GpsStatus {
    UNKNOWN(0),
    DISABLE_BY_USER(1),
    DISABLE_BY_OS(2),
    DISABLE_BY_SERVER(3),
    SUCCESS(4),
    ERROR(5),
    GPS_ONLY(8),
    NETWORK_ONLY(9),
    BOTH(10),
    NOT_AVAILABLE(-1);

    public final int code;

    GpsStatus(int code) {
        this.code = code;
    }
}
