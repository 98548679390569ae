/*
 * Reads battery state from the sticky ACTION_BATTERY_CHANGED intent, turns it into level, status
 * and power mode values, and reports changes as events. startKpi seeds the cached mLevel, mStatus
 * and mPowerMode through detectChanges and, when enabled, registers a BatteryReceiver for power
 * connect and disconnect broadcasts; stopKpi unregisters it and resets the cache. enrich fills an
 * EQBatteryKpiPart from a fresh intent read plus standby bucket and power-save mode, then also
 * runs detectChanges, so every enrichment can emit events. detectChanges compares input with the
 * cache, dispatches events through the base provider and posts a BatteryProtection.BatteryEvent on
 * the EventBus.
 */
package app.kpi2;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;

import battery.BatteryLevelStatus;
import battery.BatteryPowerMode;
import bus.EventBus;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import event.model.EventType2;
import alerting.util.BatteryLevelChangedEvent;
import alerting.util.BatteryStateChangedEvent;
import app.location.client.LocationClient;
import alerting.log.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Gather Battery information (from BROADCAST ACTION_BATTERY_CHANGED).
 * <p>
 * List of battery info:
 * @see EQBatteryKpiPart
 */

public final class BatteryKpiProvider extends KpiProvider {

  /**
   * Last reported level; -1 means none known yet, so the first real reading after construction or
   * stopKpi always counts as a change.
   */
  public int mLevel = -1;

  /**
   * Last reported charging status, written only by detectChanges and reset by stopKpi.
   */
  public BatteryLevelStatus mStatus = BatteryLevelStatus.UNKNOWN;

  /**
   * Last reported plug type; detectChanges forces it back to UNKNOWN whenever the status becomes
   * DISCHARGING.
   */
  public BatteryPowerMode mPowerMode = BatteryPowerMode.UNKNOWN;

  /**
   * Set only by startKpi on the enabled path and cleared by stopKpi, so it stays null while the
   * provider is disabled.
   */
  public BatteryReceiver receiver;

  /**
   * Looked up once in the constructor; enrich checks it for null before reading the standby
   * bucket.
   */
  public final UsageStatsManager usageStats;

  /**
   * Looked up once in the constructor; enrich checks it for null before reading power-save mode.
   */
  public final PowerManager powerManager;

  /**
   * Whether the device is made by Huawei
   */
  public static final boolean isHuawei = Build.MANUFACTURER.startsWith("HUAWEI");

  /**
   * Besides forwarding its arguments to the base provider, the constructor only caches the two
   * system services used by enrich.
   */
  public BatteryKpiProvider(Context _context,
                            BooleanValue _enabled,
                            ScenarioListener listener,
                            KpiProviderHost.HostMarker hostMarkerCode,
                            KpiProviderHost host,
                            LocationClient locationAdapter,
                            Looper handlerLooper) {
    super(_context, _enabled, listener, host, locationAdapter,
          handlerLooper, hostMarkerCode, 1);

    usageStats = (UsageStatsManager) _context.getSystemService(Context.USAGE_STATS_SERVICE);

    powerManager = (PowerManager) _context.getSystemService(Context.POWER_SERVICE);
  }

  /**
   * Maps the "plugged" extra to AC or USB; any other value, such as 0 for unplugged or the
   * wireless code, and a null intent give UNKNOWN. A missing extra defaults to 1, which is the
   * value of BATTERY_PLUGGED_AC, so it reads as AC.
   */
  public static BatteryPowerMode readPowerMode(Intent intentBattery) {
    if (intentBattery != null) {
      switch (intentBattery.getIntExtra("plugged", 1)) {
        case BatteryManager.BATTERY_PLUGGED_AC:
          return BatteryPowerMode.AC;
        case BatteryManager.BATTERY_PLUGGED_USB:
          return BatteryPowerMode.USB;
      }
    }
    return BatteryPowerMode.UNKNOWN;
  }

  /**
   * Casts the inherited state to BooleanValue, so a state of any other type throws
   * ClassCastException here.
   */
  @Override
  public final boolean isEnabled() {
    return ((BooleanValue) state).value;
  }

  /**
   * Calling this while already started only logs a warning. Because started is set only on the
   * enabled path, a disabled provider repeats the initial read and detectChanges on every call.
   */
  @Override
  public final void startKpi() {
    if (started.get()) {
      LogUtils.logWarning("V3D-EQ-BATTERY",
              "Battery service is already running");
    } else {
      Intent intentBattery = readBatteryIntent();
      int level = intentBattery != null
                  ? intentBattery.getIntExtra("level", -1) : -1;
      // STATUS_NOT_CHARGING is folded into DISCHARGING; BATTERY_STATUS_UNKNOWN and a null intent
      // leave UNKNOWN.
      BatteryLevelStatus status = BatteryLevelStatus.UNKNOWN;

      if (intentBattery != null) {
        switch (intentBattery.getIntExtra("status", BatteryManager
                .BATTERY_STATUS_UNKNOWN)) {
          case BatteryManager.BATTERY_STATUS_CHARGING:
            status = BatteryLevelStatus.CHARGING;
            break;
          case BatteryManager.BATTERY_STATUS_DISCHARGING:
          case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
            status = BatteryLevelStatus.DISCHARGING;
            break;
          case BatteryManager.BATTERY_STATUS_FULL:
            status = BatteryLevelStatus.FULL;
            break;
        }
      }

      BatteryPowerMode powerMode = readPowerMode(intentBattery);

      LogUtils.logDebug("V3D-EQ-BATTERY",
              "Init Provider with Battery " +
                      "Level : " + level +
                      " Status : " + status +
                      " PowerMode : " + powerMode);
      // Seeds the cache before the receiver exists; after construction or stopKpi mLevel is -1, so
      // a valid level here always dispatches BATTERY_LEVEL_CHANGED.
      detectChanges(level, status, powerMode, System.currentTimeMillis());

      if (isEnabled()) {
        LogUtils.logVerbose("V3D-EQ-BATTERY",
                "Service started");

        receiver = new BatteryReceiver(this);
        // The filter holds only power connect and disconnect actions, so level changes between
        // those broadcasts are seen when enrich re-reads the sticky intent.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);

        // Registered as not exported; these are system broadcasts, which still reach a
        // non-exported receiver.
        ContextCompat.registerReceiver(context,
                receiver,
                intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        started.set(true);
      } else {
        LogUtils.logInfo("V3D-EQ-BATTERY",
                "Service disabled");
      }
    }
  }

  @Override
  public final void stopKpi() {
    // If the receiver was never registered, for example when the provider was disabled,
    // unregisterReceiver throws IllegalArgumentException, which is only logged so the reset below
    // still runs.
    try {
      context.unregisterReceiver(receiver);
    } catch (IllegalArgumentException e) {
      LogUtils.logWarning("V3D-EQ-BATTERY",
              "Try to unregister an no registered broadcast receiver");
    }

    // Clearing the cache makes the next startKpi report level and state afresh instead of
    // comparing against stale values.
    mLevel = -1;
    mStatus = BatteryLevelStatus.UNKNOWN;
    mPowerMode = BatteryPowerMode.UNKNOWN;
    receiver = null;

    started.set(false);
  }

  /**
   * Updates the cache and raises up to two events plus one bus post. Example: cache (50,
   * DISCHARGING, UNKNOWN) and input (51, CHARGING, USB) set the level flag, take the CHARGING case
   * with a known mode, store CHARGING and USB, then dispatch BATTERY_LEVEL_CHANGED followed by
   * BATTERY_STATE_CHANGED and post one BatteryEvent.
   */
  public final void detectChanges(int _level,
                                  BatteryLevelStatus _status,
                                  BatteryPowerMode _pMode,
                                  long _time) {

    LogUtils.logDebug("V3D-EQ-BATTERY",
            "detectChanges(level: " + _level +
                    ", status: " + _status +
                    ", PowerMode: " + _pMode + ")");

    LogUtils.logDebug("V3D-EQ-BATTERY",
            "detectChanges(mLevel: " +
                    mLevel +
                    ", mStatus: " + mStatus +
                    ", mPowerMode: " + mPowerMode + ")");

    EventType2 status = null;
    boolean bBatteryLevelChanged = false;

    // A -1 input means the level could not be read; it is ignored and the previous level kept.
    if (_level != -1 &&
            mLevel != _level) {

      mLevel = _level;
      bBatteryLevelChanged = true;

    }

    // && binds tighter than ||, so this is true when either the status or the power mode differs
    // from a non-null cached value.
    if (mStatus != null &&
            mStatus != _status ||
            (mPowerMode != null &&
                    mPowerMode != _pMode)) {

      LogUtils.logDebug("V3D-EQ-BATTERY",
              "checkBatteryStatusChanged(" +
                      "status: " + _status +
                      ", PowerMode: " + _pMode + ")");


      BatteryLevelStatus mStatusPrev = mStatus;

      // Same status with a different, known plug type only updates the mode and raises
      // BATTERY_POWER_MODE_CHANGE; a same-status input with UNKNOWN mode changes nothing.
      if (_status == mStatusPrev &&
              _pMode != mPowerMode &&
              _pMode != BatteryPowerMode.UNKNOWN) {
        mPowerMode = _pMode;
        status = EventType2.BATTERY_POWER_MODE_CHANGE;

      } else if (_status != mStatusPrev) {

        switch (_status) {
          // FULL is accepted only with a known plug type; input (FULL, UNKNOWN) leaves the cache
          // and emits no state event.
          case FULL:
            LogUtils.logDebug("V3D-EQ-BATTERY",
                    "checkBatteryStatusChanged(FULL)");

            if (_pMode != BatteryPowerMode.UNKNOWN) {
              mStatus = _status;
              mPowerMode = _pMode;
              status = EventType2.BATTERY_STATE_CHANGED;
            }
            break;
          case CHARGING:
            LogUtils.logDebug("V3D-EQ-BATTERY",
                    "checkBatteryStatusChanged(CHARGING)");

            if (_pMode != BatteryPowerMode.UNKNOWN) {
              mStatus = _status;
              mPowerMode = _pMode;
              status = EventType2.BATTERY_STATE_CHANGED;
            }
            break;
          // Discharging always clears the plug type, whatever mode was passed in.
          case DISCHARGING:
            LogUtils.logDebug("V3D-EQ-BATTERY",
                    "checkBatteryStatusChanged(DISCHARGING)");

            mPowerMode = BatteryPowerMode.UNKNOWN;
            mStatus = _status;
            status = EventType2.BATTERY_STATE_CHANGED;
            break;
          // An unknown status with a known plug type is recorded as CHARGING unless already
          // charging; otherwise both fields become UNKNOWN. Example: cache (CHARGING, AC) with
          // input (UNKNOWN, USB) takes the else branch and stores (UNKNOWN, UNKNOWN). Both
          // branches raise BATTERY_STATE_CHANGED.
          case UNKNOWN:
            LogUtils.logDebug("V3D-EQ-BATTERY",
                    "checkBatteryStatusChanged(UNKNOWN)");
            if (_pMode != BatteryPowerMode.UNKNOWN &&
                    mStatus != BatteryLevelStatus.CHARGING) {
              mStatus = BatteryLevelStatus.CHARGING;
              mPowerMode = _pMode;

            } else {
              mStatus = _status;
              mPowerMode = BatteryPowerMode.UNKNOWN;

            }
            status = EventType2.BATTERY_STATE_CHANGED;
            break;
        }
      }

      LogUtils.logDebug("V3D-EQ-BATTERY",
              "detectChanges after checkBatteryStatusChanged" +
                      "(mLevel: " + mLevel +
                      ", mStatus: " + mStatus +
                      ", mPowerMode: " + mPowerMode + ")");
    }

    // The event carries the updated mLevel and a fresh clock reading, while dispatchEvent receives
    // the caller's _time.
    if (bBatteryLevelChanged) {
      BatteryLevelChangedEvent batteryEvent = new BatteryLevelChangedEvent();
      batteryEvent.level = mLevel;
      batteryEvent.timestamp = System.currentTimeMillis();
      super.dispatchEvent
              (
                      EventType2.BATTERY_LEVEL_CHANGED,
                      batteryEvent,
                      _time,
                      null
              );
    }

    // Reports the cache after the update, so for an UNKNOWN status with a known plug the event
    // says CHARGING.
    if (status != null) {
      BatteryStateChangedEvent batteryEvent = new BatteryStateChangedEvent();
      batteryEvent.batteryStatus = mStatus;
      batteryEvent.batteryPowerMode = mPowerMode;
      System.currentTimeMillis();
      super.dispatchEvent(status, batteryEvent, _time, null);
    }
    // Exactly one bus post per call, even when both a level and a state event were dispatched.
    if (status != null || bBatteryLevelChanged) {
      EventBus.post(
              new BatteryProtection.BatteryEvent
                      (
                              mLevel,
                              mStatus
                      )
      );
    }
  }

  /**
   * Registering a null receiver for the sticky ACTION_BATTERY_CHANGED returns the last battery
   * intent without keeping any registration; the result can be null.
   */
  public final Intent readBatteryIntent() {

    IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

    // Only on devices whose manufacturer string starts with "HUAWEI" is an
    // IllegalArgumentException caught and turned into null; elsewhere it propagates to the caller.
    if (BatteryKpiProvider.isHuawei) {
      // Registration may fail on some Huawei devices
      try {
        return ContextCompat.registerReceiver
                (
                        context,
                        null,
                        filter,
                        ContextCompat.RECEIVER_NOT_EXPORTED
                );
      } catch (IllegalArgumentException e) {
        LogUtils.logWarning("V3D-EQ-BATTERY", e.getMessage());
        return null;
      }
    }
    return ContextCompat.registerReceiver
            (
                    context,
                    null,
                    filter,
                    ContextCompat.RECEIVER_NOT_EXPORTED
            );
  }

  /**
   * Only fields that were read successfully are set, so values already in the part are kept when a
   * reading is missing or UNKNOWN. Any other part type throws UnsupportedOperationException.
   */
  @Override
  public final EQKpiInterface enrich(EQKpiInterface kpi) {
    if (!(kpi instanceof EQBatteryKpiPart)) {
      throw new UnsupportedOperationException();
    }
    EQBatteryKpiPart part = (EQBatteryKpiPart) kpi;

    Intent intentBattery = readBatteryIntent();

    int level = intentBattery != null ? intentBattery.getIntExtra("level", -1) : -1;
    if (level != -1) {
      part.setBatteryLevel(level);
    }

    BatteryLevelStatus status = BatteryLevelStatus.UNKNOWN;
    if (intentBattery != null) {
      switch (intentBattery.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN)) {
        case BatteryManager.BATTERY_STATUS_CHARGING:
          status = BatteryLevelStatus.CHARGING;
          break;
        case BatteryManager.BATTERY_STATUS_DISCHARGING:
        case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
          status = BatteryLevelStatus.DISCHARGING;
          break;
        case BatteryManager.BATTERY_STATUS_FULL:
          status = BatteryLevelStatus.FULL;
          break;
      }
    }

    if (status != BatteryLevelStatus.UNKNOWN) {
      part.setBatteryLevelStatus(status);
    }

    BatteryPowerMode powerMode = readPowerMode(intentBattery);
    if (powerMode != BatteryPowerMode.UNKNOWN) {
      part.setBatteryPowerMode(powerMode);
    }

    Integer bucket = null;

    // getAppStandbyBucket exists from API 28; below that, or without the service, bucket stays
    // null and only appears as null in the log.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && usageStats != null) {
      bucket = usageStats.getAppStandbyBucket();

      // Only a non-negative bucket is stored in the part.
      if (bucket >= 0) {
        part.setStandbyBucket(bucket);
      }
    }

    if (powerManager != null) {
      part.setSavingModeEnabled(powerManager.isPowerSaveMode());
    }

    LogUtils.logVerbose("V3D-EQ-BATTERY",
            "fillKpi(level:" + level + ", status:" + status
                    + ", power mode:" + powerMode + ", standby bucket:"
                    + bucket + ", saving mode:" + part
                    .isSavingModeEnabled() + ")");

    // Runs with the same readings placed in the part, so enrich also drives change events between
    // power broadcasts.
    detectChanges(level, status, powerMode, System.currentTimeMillis());
    return part;
  }

  /**
   * Always throws; this provider only supports enrich.
   */
  @Override
  public final boolean accept(EQKpiInterface kpi) {
    throw new UnsupportedOperationException();
  }

  /**
   * Always throws, like accept.
   */
  @Override
  public final boolean matches3(EQKpiInterface kpi) {
    throw new UnsupportedOperationException();
  }

  /**
   * The same three event types that detectChanges dispatches.
   */
  @Override
  public final HashSet getRequiredEvents() {
    HashSet set = new HashSet(3);
    set.add(EventType2.BATTERY_LEVEL_CHANGED);
    set.add(EventType2.BATTERY_STATE_CHANGED);
    set.add(EventType2.BATTERY_POWER_MODE_CHANGE);
    return set;
  }

  /**
   * Lists the single part type that enrich accepts.
   */
  @Override
  public final ArrayList getDependencies() {
    ArrayList arrayList = new ArrayList(1);
    arrayList.add(EQBatteryKpiPart.class);
    return arrayList;
  }

}
