/*
 * A guard rule that switches roaming protection on and off from the phone's roaming state and the
 * configured RoamingMode. start() loads the stored status and, only when the mode is OFF, listens
 * for service-state changes and BatteryEvent broadcasts. Both listeners call isNetworkRoaming and
 * then activate or release protection through the GuardEngine, which can refuse through onAlert.
 * Status 0 means protection is active and 1 means inactive, and each change made through setStatus
 * is stored in SharedPreferences.
 */
package app.kpi2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.v3d.android.library.core.configuration.RoamingMode;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import bus.EventBus;
import com.google.common.base.Preconditions;
import connection.ConnectionMonitor;
import network.ConnectionState;
import alerting.log.LogUtils;
import network.RoamingType;
import app.sim.SimIdentifier;

public final class RoamingRule extends ScoredItem {
   /**
    * Set by start and cleared first in stop; both callbacks ignore events while it is false.
    */
   public boolean enabled;
   /**
    * Must be assigned before isNetworkRoaming runs, because it is used without a null check.
    */
   public SubscriptionResolver networkChecker;
   public PhoneStateMonitor phoneListener;
   /**
    * Must be assigned before start or setStatus runs; neither checks it for null.
    */
   public SharedPreferences preferences;
   /**
    * 0 is active and 1 is inactive; the service-state listener also treats 2 as already inactive.
    */
   public int status;
   public TelephonyCallback2 telephonyCallback;
   public TelephonyManager telephonyManager;
   public TelephonyHolder simChecker;

   public RoamingRule(Context context, GuardEngine guardEngine, RoamingModeHolder source) {
      super(context, guardEngine, source);
   }

   /**
    * apply() writes asynchronously, while the field changes at once.
    */
   public final void setStatus(int status) {
      this.status = status;
      this.preferences.edit().putInt("com.v3d.zalveren.ROAMING_PROTECTION_STATUS", this.status).apply();
   }

   /**
    * Acts only when protection is not already active. The engine is asked with code 255, and only
    * approval sets status 0 and reports the change; a refusal leaves the status untouched.
    */
   public final void activateProtection() {
      LogUtils.logVerbose("ACME-EQ-GUARD-ENGINE", "activateRoamingProtection()");
      if(this.status != 0) {
         GuardEngine engine = this.engine;
         if(engine.onAlert(this, 255)) {
            this.setStatus(0);
            engine.onProtectionChanged(this, 255);
         } else {
            LogUtils.logInfo("ACME-EQ-GUARD-ENGINE", "Protection activation denied");
         }
      } else {
         LogUtils.logDebug("ACME-EQ-GUARD-ENGINE", "Protection already activated");
      }

   }

   @Override
   public final String getName() {
      return "Roaming Rule";
   }

   @Override
   public final int getStatus() {
      return this.status;
   }

   @Override
   public final boolean shouldBlock() {
      // Blocks only while roaming: always with mode OFF, and with WIFI_ONLY whenever the
      // connection is not CONNECTED. For example, roaming on WIFI_ONLY while CONNECTED returns
      // false; any other mode never blocks.
      ConnectionState state = (new ConnectionMonitor(this.context)).getStatus().state;
      if(this.isNetworkRoaming()) {
         RoamingMode mode = ((RoamingModeHolder)this.config).roamingMode;
         if(mode == RoamingMode.OFF || mode == RoamingMode.WIFI_ONLY && state != ConnectionState.CONNECTED) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int getPriority() {
      return 200;
   }

   @Override
   public final int getId() {
      return 1002;
   }

   @Override
   public final int getPriorityStatus() {
      // Restarting reloads the status and checks roaming again. Because stop() releases an active
      // protection first, a roaming device with mode OFF goes through code 266 and then 255 again.
      if(this.enabled) {
         this.stop();
         this.start();
      }

      return this.status;
   }

   @Override
   public final int start() {
      LogUtils.logVerbose("ACME-EQ-GUARD-ENGINE", "start Roaming Rule");
      TelephonyManager manager = this.getTelephonyManager();
      this.phoneListener = new PhoneStateMonitor();
      this.telephonyCallback = new TelephonyCallback2();
      this.telephonyCallback = new TelephonyCallback2();
      // Restores the status stored by an earlier run; a missing key counts as inactive (1).
      this.status = this.preferences.getInt("com.v3d.zalveren.ROAMING_PROTECTION_STATUS", 1);
      // With no telephony manager, no listener is registered, but enabled still becomes true and
      // the stored status is returned.
      if(manager != null) {
         // For example, with stored status 1 and the device roaming, protection is activated now
         // instead of waiting for the next service-state event.
         if(((RoamingModeHolder)this.config).roamingMode == RoamingMode.OFF) {
            if(this.status == 1 && this.isNetworkRoaming()) {
               this.activateProtection();
            }

            // 1 = LISTEN_SERVICE_STATE
            manager.listen(this.phoneListener, 1);
            EventBus.register(this.telephonyCallback);
         } else {
            // In any other mode, 0 (LISTEN_NONE) stops service-state updates and the bus
            // subscription is dropped.
            manager.listen(this.phoneListener, 0);
            EventBus.unregister(this.telephonyCallback);
         }
      }

      this.enabled = true;
      return this.status;
   }

   @Override
   public final void stop() {
      LogUtils.logVerbose("ACME-EQ-GUARD-ENGINE", "stop Roaming Rule");
      // Does nothing unless the rule was started; clearing enabled first makes late callbacks
      // return early.
      if(this.enabled) {
         this.enabled = false;
         TelephonyManager manager = this.getTelephonyManager();
         if(manager != null) {
            manager.listen(this.phoneListener, 0);
         }

         EventBus.unregister(this.telephonyCallback);
         // An active protection is set to 1 and stored before the engine is asked with code 266.
         // The status is therefore 1 even if the engine refuses; only the change notification
         // depends on approval.
         if(this.status == 0) {
            this.setStatus(1);
            GuardEngine engine = this.engine;
            if(engine.onAlert(this, 266)) {
               engine.onProtectionChanged(this, 266);
            }
         }
      }

   }

   public final TelephonyManager getTelephonyManager() {
      if(this.telephonyManager == null) {
         // "phone" is the value of Context.TELEPHONY_SERVICE; the manager is looked up once and
         // cached.
         this.telephonyManager = (TelephonyManager)this.context.getSystemService("phone");
      }

      return this.telephonyManager;
   }

   /**
    * With more than one active subscription, only the primary one is checked, by calling
    * isNetworkRoaming(int) through reflection with its subscription id; two SIMs with the primary
    * on id 2 give isNetworkRoaming(2). A failure, a null result or no matching subscription gives
    * false. With zero or one subscription, the cached manager's isNetworkRoaming() is used, or
    * false if there is no manager.
    */
   public final boolean isNetworkRoaming() {
      SubscriptionResolver checker = this.networkChecker;
      TelephonyManager manager = this.getTelephonyManager();
      if(manager != null) {
         this.simChecker = new TelephonyHolder(manager);
      }

      TelephonyHolder holder = this.simChecker;
      ArrayList subscriptions = checker.listActiveSubscriptions();
      boolean roaming = false;
      if(subscriptions.size() > 1) {
         SimIdentifier primary = (SimIdentifier)checker.getSubscriptionByPrimaryId().value;
         int count = subscriptions.size();
         int index = 0;
         while(index < count) {
            Object item = subscriptions.get(index);
            index++;
            SimIdentifier sim = (SimIdentifier)item;
            if(sim.equals(primary) && holder != null) {
               // Per-subscription roaming state is only reachable through reflection
               TelephonyState helper = holder.state;
               Class[] parameterTypes = {Integer.TYPE};
               Object[] arguments = {sim.subscriptionId};
               TelephonyManager target = helper.telephonyManager;
               OptionalValue result;
               try {
                  HashMap cache = helper.cellCache;
                  Method method;
                  // The Method is looked up once per TelephonyState and then reused from its cache
                  // under the method's name.
                  if(cache.containsKey("isNetworkRoaming")) {
                     method = (Method)cache.get("isNetworkRoaming");
                  } else {
                     method = target.getClass().getMethod("isNetworkRoaming", parameterTypes);
                     cache.put("isNetworkRoaming", method);
                  }
                  result = new OptionalValue(method.invoke(target, arguments));
               } catch (Exception e) {
                  LogUtils.logDebug("ReflectionFactory", "Failed to invoke method (" + e + ")");
                  result = new OptionalValue();
               }
               // A present result is cast to Boolean; an absent or null value falls back to FALSE
               // below.
               OptionalValue roamingResult = result.present ? new OptionalValue((Boolean)result.value) : new OptionalValue();
               Object value = Boolean.FALSE;
               Object resultValue = roamingResult.value;
               if(resultValue != null) {
                  value = resultValue;
               }
               roaming = (Boolean)value;
            }
         }
      } else {
         TelephonyManager telephonyManager = this.telephonyManager;
         if(telephonyManager != null) {
            roaming = telephonyManager.isNetworkRoaming();
         }
      }

      LogUtils.logDebug("ACME-EQ-GUARD-ENGINE", "telephonyManager.isNetworkRoaming() = " + roaming);
      return roaming;
   }

   public final class PhoneStateMonitor extends PhoneStateListener {
      @Override
      public final void onServiceStateChanged(ServiceState state) {
         RoamingRule rule = RoamingRule.this;
         if(rule.enabled) {
            boolean roaming = rule.isNetworkRoaming();
            LogUtils.logVerbose("ACME-EQ-GUARD-ENGINE", "onServiceStateChanged(roaming = " + state.getRoaming() + ", current = " + rule.status + ")");
            RoamingType roamingType;
            // State 0 is ServiceState.STATE_IN_SERVICE. While in service, either the service
            // state's roaming flag or isNetworkRoaming gives ROAMING; out of service gives
            // UNKNOWN.
            if(state.getState() == 0) {
               if(!state.getRoaming() && !roaming) {
                  roamingType = RoamingType.HOME_NETWORK;
               } else {
                  roamingType = RoamingType.ROAMING;
               }
            } else {
               roamingType = RoamingType.UNKNOWN;
            }

            // 0 = roaming, 1 = home network, 2 = unknown
            int protection;
            if(roamingType == RoamingType.HOME_NETWORK) {
               protection = 1;
            } else if(roamingType != RoamingType.ROAMING && roamingType != RoamingType.ROAMING_INTERNATIONAL) {
               protection = 2;
            } else {
               protection = 0;
            }

            // Locked on the rule, so concurrent callbacks change the status one at a time. Mode ON
            // leaves protection as it is; protection 0 activates it, 1 releases it and 2 changes
            // nothing.
            synchronized(rule) {
               if(((RoamingModeHolder)rule.config).roamingMode != RoamingMode.ON) {
                  if(protection != 0) {
                     if(protection == 1) {
                        GuardEngine engine = rule.engine;
                        LogUtils.logVerbose("ACME-EQ-GUARD-ENGINE", "deactivateRoamingProtection()");
                        int current = rule.status;
                        // Only a status other than 1 and 2 is released. The engine is asked with
                        // 266, the status becomes 1 whether or not it approves, and the change is
                        // reported only on approval; for example, status 0 on the home network
                        // ends at 1.
                        if(current != 2 && current != 1) {
                           if(engine.onAlert(rule, 266)) {
                              rule.setStatus(1);
                              engine.onProtectionChanged(rule, 266);
                           } else {
                              LogUtils.logInfo("ACME-EQ-GUARD-ENGINE", "Protection deactivation denied");
                              rule.setStatus(1);
                           }
                        } else {
                           LogUtils.logDebug("ACME-EQ-GUARD-ENGINE", "Protection already deactivated");
                        }
                     }
                  } else {
                     rule.activateProtection();
                  }
               }
            }
         }
      }
   }

   /**
    * A bus subscriber for BatteryEvent; each broadcast activates protection if the rule is
    * enabled, inactive and the device is roaming.
    */
   public final class TelephonyCallback2 extends EventBus.Subscriber<BatteryProtection.BatteryEvent> {
      public TelephonyCallback2() {
         super(BatteryProtection.BatteryEvent.class);
      }

      @Override
      public final void onBroadcast(BatteryProtection.BatteryEvent event, String value) {
         // A null event throws NullPointerException here, before any state is read.
         Preconditions.checkNotNull(event);
         RoamingRule rule = RoamingRule.this;
         if(rule.enabled && rule.status == 1 && rule.isNetworkRoaming()) {
            rule.activateProtection();
         }
      }

      public abstract class Marker {
      }
   }
}
