/*
 * Mutable battery event that the caller fills in after construction. Its TBM value is the status
 * ordinal, and its key combines the status and power mode ordinals.
 */
package alerting.util;

import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import battery.BatteryLevelStatus;
import battery.BatteryPowerMode;

public final class BatteryStateChangedEvent implements EQKpiEventInterface {

    public BatteryLevelStatus batteryStatus;
    public BatteryPowerMode batteryPowerMode;

    @Override
    public int getTbmValue() {
        return batteryStatus.ordinal();
    }

    @Override
    public String getTbmKey() {
        // Joins both ordinals with a semicolon; for example, ordinals 2 and 0 give "2;0". Both
        // fields must be set first, or this throws NullPointerException.
        return batteryStatus.ordinal() + ";" + batteryPowerMode.ordinal();
    }

    @Override
    public String toString() {
        return "EQBatteryStateChanged [mBatteryStatus=" + batteryStatus +
                ", mBatteryPowerMode=" + batteryPowerMode +
                "]";
    }

    @Override
    public long getDate() {
        throw null;
    }
}
