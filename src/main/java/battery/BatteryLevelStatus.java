package battery;

/**
 * Charging state of the battery (BatteryProtection.parseChargingState). Stored and written by
 * ordinal; the constants follow BatteryManager's status codes (unknown, charging, discharging,
 * full).
 */
public enum BatteryLevelStatus {
    UNKNOWN,
    CHARGING,
    DISCHARGING,
    FULL
}
