/*
 * Timer task that, when it fires, logs the timeout and posts an empty message with code 0 to the
 * battery protection's handler.
 */
package app.kpi2;

import java.util.TimerTask;

import alerting.log.LogUtils;

public final class BatteryProtectionTimeout extends TimerTask {

    public final BatteryProtection batteryProtection;

    public BatteryProtectionTimeout(BatteryProtection batteryProtection) {
        this.batteryProtection = batteryProtection;
    }

    @Override
    public final void run() {
        LogUtils.logDebug("ACME-EQ-BATTERY_PROTECTION", "Timer reach, deactivate battery protection");
        // The message is queued on the handler's looper, so the timer thread only posts it and the
        // reaction runs on the handler's thread.
        batteryProtection.handler.sendEmptyMessage(0);
    }
}
