/*
 * Puts the device into a battery protection state when the level falls to a configured threshold
 * while discharging, and leaves it when the level is back at that threshold or, with secondaryFlag
 * set, the device is no longer discharging. BatteryChangedReceiver turns ACTION_BATTERY_CHANGED
 * broadcasts into BatteryEvent posts on the EventBus. StateReceiver, added to the EventBus by
 * deactivate and removed by activate and stop, checks each event against ReportOptions.count and
 * secondaryFlag and calls activate or deactivate. start, stop and getPriorityStatus follow
 * ReportOptions.primaryFlag, and shouldBlock makes a one-off check from the sticky battery intent.
 * The shared status field is 0 while active, 2 when inactive and 1 after stop.
 */
package app.kpi2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Message;

import androidx.core.content.ContextCompat;

import java.util.Timer;

import bus.EventBus;
import alerting.log.LogUtils;
import battery.BatteryLevelStatus;

public final class BatteryProtection extends ScoredItem {

    private static final String LOG_TAG = "ACME-EQ-BATTERY_PROTECTION";

    public final BatteryHandler handler;
    public final Counter listener;
    public final BatteryProtectionReceiver powerReceiver;
    /**
     * Unregistered from the application context in deactivate.
     */
    public final BatteryChangedReceiver batteryReceiver = new BatteryChangedReceiver();
    public final StateReceiver stateReceiver;

    public Timer timer;
    public boolean enabled;
    public int status = 2;
    /**
     * Starts at 100, then holds the level of the latest BatteryEvent handled by StateReceiver.
     */
    public int lastLevel = 100;

    public static final class BatteryChangedReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                // Both extras are required; an intent missing either one is dropped without
                // posting.
                if (intent.hasExtra(BatteryManager.EXTRA_LEVEL) && intent
                        .hasExtra(BatteryManager.EXTRA_STATUS)) {
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);

                    // A negative level or UNKNOWN status is not posted, so every posted
                    // BatteryEvent has a level of at least 0.
                    if (level >= 0 && status != BatteryManager.BATTERY_STATUS_UNKNOWN) {
                        boolean isHuawei = BatteryKpiProvider.isHuawei;
                        BatteryLevelStatus powerStatus;
                        switch (status) {
                            case BatteryManager.BATTERY_STATUS_CHARGING:
                                powerStatus = BatteryLevelStatus.CHARGING;
                                break;
                            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                            // NOT_CHARGING counts as discharging, so a plugged-in device that is
                            // not charging can still reach the activate path.
                            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                                powerStatus = BatteryLevelStatus.DISCHARGING;
                                break;
                            case BatteryManager.BATTERY_STATUS_FULL:
                                powerStatus = BatteryLevelStatus.FULL;
                                break;
                            default:
                                powerStatus = BatteryLevelStatus.UNKNOWN;
                        }
                        EventBus.post(new BatteryEvent(level, powerStatus));
                    }
                }
            }
        }
    }

    public static final class BatteryHandler extends ReferenceHandler {

        public BatteryHandler(Object callerReference, Looper looper, int flagA) {
            super(callerReference, looper, flagA);
        }

        @Override
        public final void handleTarget(Object caller, Message msg) {
            BatteryProtection caller1 = (BatteryProtection) caller;
            // Only message code 0 has an effect: it calls deactivate on the referenced instance;
            // any other code is ignored.
            if (msg.what == 0) {
                caller1.deactivate();
            }
        }
    }

    public BatteryProtection(Context context, GuardEngine engine, ReportOptions config, Looper looper,
            Counter listener) {
        super(context, engine, config);
        // Also passed as the scheduler when powerReceiver is registered, so its onReceive runs on
        // this looper.
        handler = new BatteryHandler(this, looper, 1);
        this.listener = listener;
        this.powerReceiver = new BatteryProtectionReceiver(this);
        this.stateReceiver = new StateReceiver();
    }

    @Override
    public final int getId() {
        return 1001;
    }

    @Override
    public final int getPriority() {
        return 300;
    }

    @Override
    public final String getName() {
        return "Battery Protection";
    }

    @Override
    public final int getStatus() {
        return status;
    }

    @Override
    public final int getPriorityStatus() {
        LogUtils.logVerbose(LOG_TAG, "alertConfigChange()");
        // Brings the running state in line with primaryFlag. If enabled but the flag is off, it
        // stops; if disabled but the flag is on, it returns start's result. Otherwise it returns
        // the current status, which is 1 after a stop.
        if (this.enabled) {
            if (!((ReportOptions) this.config).primaryFlag) {
                this.stop();
            }
        } else if (((ReportOptions) this.config).primaryFlag) {
            return this.start();
        }
        return this.status;
    }

    @Override
    public final boolean shouldBlock() {

                // Registering with a null receiver only returns the current sticky
                // ACTION_BATTERY_CHANGED intent, or null, without subscribing anything.
                IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                Intent batteryStatus = ContextCompat
                        .registerReceiver(this.context, null, batteryFilter, 4);
                boolean flag1 = false;
                int l;
                // With no intent, the level is -1 and parseChargingState gives UNKNOWN, so the
                // method returns false.
                if (batteryStatus != null) {
                    l = batteryStatus.getIntExtra("level", -1);
                } else {
                    l = -1;
                }

                BatteryLevelStatus state = parseChargingState(batteryStatus);
                boolean ignoreChargingLevel = ((ReportOptions) this.config).secondaryFlag;
                boolean rule = ((ReportOptions) this.config).primaryFlag;
                int levelLimit = ((ReportOptions) this.config).count;
                // Example with count 20 and primaryFlag on: discharging at 15 blocks; charging or
                // full at 15 blocks only when secondaryFlag is false; any state at 25 does not
                // block, and neither does UNKNOWN at any level. A discharging intent without a
                // level extra reads -1 and blocks. With primaryFlag off, nothing blocks.
                if (rule) {
                    if (state == BatteryLevelStatus.DISCHARGING
                            && l <= levelLimit

                            || (state == BatteryLevelStatus.CHARGING || state == BatteryLevelStatus.FULL)
                            && !ignoreChargingLevel && l <= levelLimit) {
                        flag1 = true;
                    }
                }
                return flag1;
    }

    public static BatteryLevelStatus parseChargingState(Intent intentData) {

                // A null intent gives UNKNOWN; a missing status extra defaults to 1, which also
                // falls through to UNKNOWN.
                if (intentData == null) {
                    return BatteryLevelStatus.UNKNOWN;
                } else {
                    int stateExtra = intentData
                            .getIntExtra("status", 1);
                    // Uses the same grouping as BatteryChangedReceiver: 3 and 4 both count as
                    // discharging.
                    if (stateExtra == 2) {
                        return BatteryLevelStatus.CHARGING;
                    } else if (stateExtra == 3 || stateExtra == 4) {
                        return BatteryLevelStatus.DISCHARGING;
                    } else if (stateExtra == 5) {
                        return BatteryLevelStatus.FULL;
                    }

                    return BatteryLevelStatus.UNKNOWN;

                }

    }

    @Override
    public final int start() {
        LogUtils.logVerbose(LOG_TAG, "start()");
        LogUtils.logVerbose("ACME-EQ-GUARD-ENGINE", "start Battery Protection Service()");
        // While primaryFlag is off nothing starts; enabled keeps its value and the current status
        // is returned.
        if (((ReportOptions) this.config).primaryFlag) {
            LogUtils.logDebug(LOG_TAG, "Start service");
            this.enabled = true;
            // The returned status is whatever running SupportFragment through LogUtils.timed
            // yields, cast to Integer.
            return (Integer) LogUtils.timed("checkBatteryStateOnInit()", new SupportFragment(this));
        } else {
            return this.status;
        }
    }

    @Override
    public final void stop() {
        LogUtils.logVerbose(LOG_TAG, "stop()");
        LogUtils.logVerbose("ACME-EQ-GUARD-ENGINE", "stop Battery Rule");

        LogUtils.logVerbose(LOG_TAG, "unregisterInternalReceiver()");
        EventBus.unregister(stateReceiver);

        LogUtils.logVerbose(LOG_TAG, "unregisterPowerStateReceiver()");
        // Android throws IllegalArgumentException for a receiver that is not registered; ignoring
        // it lets stop run from any state.
        try {
            context.unregisterReceiver(powerReceiver);
        } catch (IllegalArgumentException ignored) {
        }

        status = 1;
        enabled = false;
    }

    public final void activate() {
        LogUtils.logDebug(LOG_TAG, "activateBatteryProtection()");
        int MSG = 0xff;
                // A call while status is already 0 only logs, so powerReceiver is not registered a
                // second time on this path.
                if (status != 0) {
                    status = 0;
                    LogUtils.logVerbose(LOG_TAG, "registerPowerStateReceiver()");
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
                    intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
                    // Because handler is the scheduler, power connect and disconnect broadcasts
                    // are handled on its looper.
                    ContextCompat.registerReceiver(this.context, powerReceiver, intentFilter, null,
                            handler, 4);
                    LogUtils.logVerbose(LOG_TAG, "unregisterInternalReceiver()");
                    // Removes StateReceiver from the EventBus; deactivate adds it back.
                    EventBus.unregister(stateReceiver);
                    this.engine.onProtectionChanged(this, MSG);
                } else {
                    LogUtils.logDebug(LOG_TAG, "Battery Protection already Activated");
                }
        status = 0;
    }

    public final void deactivate() {
        LogUtils.logDebug(LOG_TAG, "deactivateBatteryProtection()");
        int MSG = 0x10a;
                // The engine gets this alert on every call, even when protection is already
                // inactive.
                this.engine.onAlert(this, MSG);
                if (status == 0) {
                    LogUtils.logVerbose(LOG_TAG, "registerInternalReceiver()");
                    // Re-subscribing lets a later discharging event at or below count call
                    // activate again.
                    EventBus.register(stateReceiver);
                    LogUtils.logVerbose(LOG_TAG, "unregisterPowerStateReceiver()");
                    // Both unregistrations tolerate receivers that are not currently registered.
                    try {
                        this.context.unregisterReceiver(powerReceiver);
                    } catch (IllegalArgumentException ignored) {
                    }
                    try {
                        this.context.getApplicationContext().unregisterReceiver(batteryReceiver);
                    } catch (IllegalArgumentException ignored) {
                    }
                    // Status 2 puts StateReceiver on its activate branch for the next event.
                    this.status = 2;
                    this.engine.onProtectionChanged(this, MSG);
                } else {
                    LogUtils.logDebug(LOG_TAG, "Battery Protection already Deactivated");
                }

        LogUtils.logDebug(LOG_TAG, "Status after deactivation = " + this.status);
    }

    /**
     * Carries the level and power state posted by BatteryChangedReceiver.
     */
    public static final class BatteryEvent {
        public final int level;
        public final BatteryLevelStatus powerState;

        public BatteryEvent(int level, BatteryLevelStatus powerState) {
            this.level = level;
            this.powerState = powerState;
        }
    }

    /**
     * An inner class, so it reads and updates the enclosing instance's status, config and
     * lastLevel.
     */
    public final class StateReceiver extends EventBus.Subscriber<BatteryEvent> {
        public StateReceiver() {
            super(BatteryEvent.class);
        }

        @Override
        public final void onBroadcast(BatteryEvent event, String type) {
            LogUtils.logDebug(LOG_TAG, "Receive broadcast action : " + type);
            int batteryLevel = event.level;
            BatteryLevelStatus powerState = event.powerState;
            ReportOptions options = (ReportOptions) BatteryProtection.this.config;
            LogUtils.logDebug(LOG_TAG,
                    "checkBatteryState, level = " + batteryLevel + " ; power state = " + powerState
                            + " ; status= " + status);
            BatteryProtection.this.lastLevel = batteryLevel;
            // Example with count 20. Active at 25: deactivates. Active at 10 while charging with
            // secondaryFlag set: deactivates. Inactive and discharging at 15: activates. Inactive
            // and charging at 15: nothing happens.
            switch (status) {
                case 0:
                    if (batteryLevel >= options.count || options.secondaryFlag
                            && powerState != BatteryLevelStatus.DISCHARGING) {
                        deactivate();
                    }
                    break;
                case 1:
                case 2:
                    if (powerState == BatteryLevelStatus.DISCHARGING) {
                        if (batteryLevel <= options.count) {
                            BatteryProtection.this.activate();
                            return;
                        }
                    }
                    break;

            }
        }
    }
}
