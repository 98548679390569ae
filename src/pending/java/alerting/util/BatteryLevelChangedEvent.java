package alerting.util;

import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import app.window.StringAppendHelper;
import kpi.BatteryLevelKpi;

/**
 * Fields are mutable and set by the caller after construction; timeStamp appears only in toString.
 */
public final class BatteryLevelChangedEvent implements BatteryLevelKpi, EQKpiEventInterface {
    public int batteryLevel;
    public long timeStamp;

    @Override
    public int getTbmValue() {
        // Reports the raw battery level; a key is not available for this event.
        return batteryLevel;
    }

    @Override
    public String getTbmKey() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        return StringAppendHelper.appendAndBuild(new StringBuilder("EQBatteryLevelChanged{mBatteryLevel=")
                .append(batteryLevel).append(", mTimeStamp="), timeStamp, '}');
    }

    @Override
    public long getDate() {
        throw null;
    }
}
