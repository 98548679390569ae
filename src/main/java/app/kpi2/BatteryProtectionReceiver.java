package app.kpi2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;
import alerting.log.LogUtils;
import bus.EventBus;

import java.util.Timer;

public final class BatteryProtectionReceiver extends BroadcastReceiver {

    public final BatteryProtection manager;

    public BatteryProtectionReceiver(BatteryProtection manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Marker2 marker = (Marker2) this.manager.config;
        if (intent != null) {
            String action = intent.getAction();
            LogUtils.logDebug("V3D-EQ-BATTERY_PROTECTION", "Receive broadcast action : " + action);
            if (action == null || !action.equals("android.intent.action.ACTION_POWER_CONNECTED")) {
                if (((ReportOptions) marker).secondaryFlag) {
                    LogUtils.logDebug("V3D-EQ-BATTERY_PROTECTION", "cancelRestartRequest()");
                    Timer timer = this.manager.timer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    return;
                }
                return;
            }
            if (((ReportOptions) marker).secondaryFlag) {
                LogUtils.logVerbose("V3D-EQ-BATTERY_PROTECTION", "launchRestartRequest()");
                LogUtils.logDebug("V3D-EQ-BATTERY_PROTECTION", "cancelRestartRequest()");
                Timer timer2 = this.manager.timer;
                if (timer2 != null) {
                    timer2.cancel();
                }
                Timer timer3 = new Timer();
                this.manager.timer = timer3;
                BatteryProtection batteryProtection = this.manager;
                timer3.schedule(new BatteryProtectionTimeout(batteryProtection), batteryProtection.listener.value * 1000L);
                return;
            }
            LogUtils.logVerbose("V3D-EQ-BATTERY_PROTECTION", "registerInternalReceiver()");
            BatteryProtection batteryProtection2 = this.manager;
            EventBus.register(batteryProtection2.stateReceiver);
            BatteryProtection batteryProtection3 = this.manager;
            ContextCompat.registerReceiver(batteryProtection3.context.getApplicationContext(), batteryProtection3.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"), 4);
        }
    }
}
