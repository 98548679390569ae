package event.model;

/**
 * Event kinds keyed by a numeric code. Codes are not in declaration order and skip values, for
 * example 0x0E and 0x22 to 0x26, so lookups must go by code, never by ordinal.
 */
public enum EventType2 {

    /** reserved alarm (TBM) */
    RESERVED_ALARM_TBM(0x00),

    /** the concerned device is power off */
    DEVICE_POWER_OFF(0x01),

    /** the DQA configuration has changed */
    DQA_CONFIGURATION_HAS_CHANGED(0x02),

    /** the DQA has been stopped or killed */
    DQA_STOPPED_OR_KILLED(0x03),

    /** to notify the RADIO_NETSTAT has changed */
    RADIO_NETSTAT_CHANGED(0x04),

    /** to notify the RADIO_BEARER has changed */
    RADIO_BEARER_CHANGED(0x05),

    /** to notify the RADIO_RSSI has changed */
    RADIO_RSSI_CHANGED(0x06),

    /** to notify the WIFI_RSSI has changed */
    WIFI_RSSI_CHANGED(0x07),

    /** to notify the WIFI_STATUS has changed */
    WIFI_STATUS_CHANGED(0x08),

    /** to notify the AGGREGATED_Bearer has changed */
    AGGREGATE_BEARER_CHANGED(0x09),

    /** to notify the BATTERY_LEVEL has changed */
    BATTERY_LEVEL_CHANGED(0x0A),

    /** to notify the BATTERY_STATE has changed */
    BATTERY_STATE_CHANGED(0x0B),

    /** to notify the BATTERY_POWER_STATE has changed */
    BATTERY_POWER_MODE_CHANGE(0x0C),

    /** to notify the aggregated data state has changed */
    AGGREGATE_DATA_STATE_CHANGED(0x0D),

    /** to notify the GPS_LOCATION has changed */
    GPS_LOCATION_CHANGED(0x0F),

    /** to notify the screen state has changed */
    SCREEN_STATE_CHANGED(0x10),

    /** to notify voice call is hanged up */
    VOICE_CALL_HANGUP(0x11),

    /** to notify the VOICE_CALL_STATE has changed */
    VOICE_CALL_STATE_CHANGED(0x12),

    /** to notify the RADIO_DATA state has changed */
    RADIO_DATA_STATE_CHANGED(0x13),

    /** to notify the VOICE_CALL has started */
    VOICE_CALL_STARTED(0x14),

    /** to notify Battery protection Mode is activated */
    BATTERY_PROTECTION_MODE_ACTIVATED(0x15),

    /** to notify the GLS activity has changed */
    GLS_ACTIVITY_CHANGE(0x16),

    /** to notify the Radio Location State has changed */
    RADIO_LOCATION_CHANGED(0x17),

    /** application volume event */
    EVENT_APP_VOLUME(0x1E),

    /** aggregated KPI */
    AGGREGATED_KPI(0x18),

    /** screen on */
    SCREEN_ON(0x19),

    /** screen off */
    SCREEN_OFF(0x1a),

    /** scheduling protection mode */
    SCHEDULING_PROTECTION_MODE(0x1b),

    /** roaming protection mode */
    ROAMING_PROTECTION_MODE(0x1c),

    /** to send system clock is changed */
    SYSTEM_CLOCK_CHANGED(0x1d),

    /** to send Tethering state has changed */
    TETHERING_STATUS_CHANGED(0x1F),

    /** to notify an App has been used */
    EVENT_APP_USAGE(0x20),

    /** application throughput event */
    EVENT_APP_THROUGHPUT(0x21),

    /** to notify the public address has changed */
    IP_PUBLIC_CHANGED(0x27),

    /** voice call ended without VSC */
    VOICE_CALL_ENDED_NO_VSC(0x28),

    /** a connection is connecting */
    CONNECTION_CONNECTING(0x29),

    /** a connection is connected */
    CONNECTION_CONNECTED(0x2A),

    /** a connection is stopped */
    CONNECTION_STOP(0x2B),

    /** radio info has been updated */
    RADIO_UPDATED(0x2C),

    /** to send when a wifi scan is complete */
    WIFI_SCAN_COMPLETED(45),

    /** limited mode */
    LIMITED_MODE(46);

    /**
     * Must stay unique across constants, or fromCode silently returns the first constant declared
     * with that code.
     */
    public final int mCode;

    private EventType2(int pCode) {
        mCode = pCode;
    }

    /**
     * Linear scan over values(), which copies the array on each call. Returns null for an unknown
     * code, so callers must check the result.
     */
    public static EventType2 fromCode(int pCode) {
        for (EventType2 en : EventType2.values()) {
            if (en.mCode == pCode) {
                return en;
            }
        }
        return null;
    }
}
