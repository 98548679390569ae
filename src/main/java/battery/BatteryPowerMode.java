package battery;

/**
 * What the battery is plugged into (BatteryKpiProvider.readPowerMode). Stored and written by
 * ordinal; the constants follow BatteryManager's plugged codes (none, AC, USB).
 */
public enum BatteryPowerMode {
    UNKNOWN,
    AC,
    USB
}
