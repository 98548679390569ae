/*
 * Turns each battery broadcast into a level, a charging status and a power mode, and passes them
 * to the BatteryKpiProvider, which compares them with the values it holds. The reading comes from
 * the provider's readBatteryIntent, not from the intent delivered to onReceive. Each call logs the
 * new and old values before detectChanges runs with the current wall-clock time.
 */
package app.kpi2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import battery.BatteryLevelStatus;
import battery.BatteryPowerMode;
import alerting.log.LogUtils;

public final class BatteryReceiver extends BroadcastReceiver {
    public final BatteryKpiProvider kpiProvider;

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent batteryIntent = kpiProvider.readBatteryIntent();
        // -1 stands for an unknown level, used both when no battery intent is available and when
        // it has no level extra.
        int currentLevel =
                (batteryIntent != null ? batteryIntent.getIntExtra("level", -1) : -1);

        BatteryLevelStatus currentStatus = BatteryLevelStatus.UNKNOWN;
        if (batteryIntent != null) {
            // Codes follow BatteryManager: 3 (discharging) and 4 (not charging) both count as
            // DISCHARGING, while 1, a missing extra or any other code leaves UNKNOWN.
            switch (batteryIntent.getIntExtra("status", 1)) {
                case 2:
                    currentStatus = BatteryLevelStatus.CHARGING;
                    break;

                case 3:
                case 4:
                    currentStatus = BatteryLevelStatus.DISCHARGING;
                    break;

                case 5:
                    currentStatus = BatteryLevelStatus.FULL;
                    break;
            }
        }
        BatteryPowerMode currentPowerMode =
                BatteryKpiProvider.readPowerMode(batteryIntent);
        LogUtils.logInfo("V3D-EQ-BATTERY",
                "New battery information (" +
                        currentLevel + ", " +
                        currentStatus + ", " +
                        currentPowerMode + ")");
        // The provider's previous values are logged before detectChanges receives the new
        // reading.
        LogUtils.logDebug("V3D-EQ-BATTERY",
                "Old battery information (" +
                        kpiProvider.mLevel + ", " + kpiProvider.mStatus + ", " + kpiProvider.mPowerMode + ")");

        kpiProvider.detectChanges(currentLevel, currentStatus, currentPowerMode, System.currentTimeMillis());
    }

    public BatteryReceiver(BatteryKpiProvider batteryKpiProvider) {
        this.kpiProvider = batteryKpiProvider;
    }
}
