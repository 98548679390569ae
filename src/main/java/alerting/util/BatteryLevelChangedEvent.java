/*
 * Battery level event whose public fields the caller fills in after construction. The level
 * doubles as the TBM value, and asking for a TBM key throws.
 */
package alerting.util;

import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import app.window.StringAppendHelper;
import kpi.BatteryLevelKpi;

/**
 * Fields are mutable and set by the caller after construction; timestamp appears only in toString.
 */
public final class BatteryLevelChangedEvent implements BatteryLevelKpi, EQKpiEventInterface {
    public int level;
    public long timestamp;

    @Override
    public int getTbmValue() {
        // Returns whatever level was last assigned, or 0 if it was never set.
        return level;
    }

    @Override
    public String getTbmKey() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        // The prefix already ends in "mTimeStamp=", so the helper gets the builder, the timestamp
        // and the closing brace.
        return StringAppendHelper.appendLongAndChar(new StringBuilder("EQBatteryLevelChanged{mBatteryLevel=")
                .append(level).append(", mTimeStamp="), timestamp, '}');
    }

    @Override
    public long getDate() {
        throw null;
    }
}
