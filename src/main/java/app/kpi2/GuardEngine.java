/*
 * Owns the protection rules built from a GuardConfig, tracks which one is active and reacts to
 * their callbacks. initRules creates a roaming, a scheduling and a battery rule, sorts them and
 * may start the first one that accepts. Later, onProtectionChanged stops lower-priority rules when
 * a rule activates, or looks for a replacement when one ends, then broadcasts the change and
 * reports the resulting PlatformPolicy. initRules works only on an empty rule list, so clearRules,
 * which stops and drops every rule, must run before the rules are rebuilt.
 */
package app.kpi2;

import alerting.log.LogUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import kernel.KernelMode;
import privacy.anonymous.AnonymousFilter2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Runs the protection rules and switches between them.
 */
public final class GuardEngine {
    /// Constants
    private static final String GUARD_ENGINE_TAG = "ACME-EQ-GUARD-ENGINE";

    /// Vars
    public final Context context;
    /**
     * Holds the rules in the order set by DescendingCountComparator in initRules. Every loop below
     * takes the first match, so this order decides which rule wins.
     */
    public final ArrayList rules = new ArrayList<>(3);
    public final Counter alertSource;
    public final ConfigurationManager2 reporter;
    public final BroadcastSender broadcaster;
    public final Looper looper;
    public final SdkConfig config;
    /**
     * The rule last treated as active; null after clearRules, or when onProtectionChanged finds no
     * replacement.
     */
    public ScoredItem activeRule;

    /// Constructor

    public GuardEngine(Context context, SdkConfig config, Counter alertSource, ConfigurationManager2 reporter, BroadcastSender broadcaster, Looper looper) {
        this.context = context;
        this.config = config;
        this.alertSource = alertSource;
        this.reporter = reporter;
        this.broadcaster = broadcaster;
        this.looper = looper;
    }

    /// Public API

    /**
     * Init rule from engine
     *
     * @param guardConfig the config
     * @param consumerType the type
     * @return the platform policy
     */
    public final PlatformPolicy initRules(GuardConfig guardConfig, KernelMode consumerType, boolean wasToggle) {
        // Precondition: rules must be empty, so a second call without clearRules throws instead of
        // adding duplicate rules.
        if (rules.size() > 0) {
            throw new IllegalStateException("Try to init rules but they are already initialized");
        }

        RoamingModeHolder mode = guardConfig.roamingModeHolder;
        boolean anonymous = this.config.anonymous;
        ArrayList destinations = this.config.nonAnonymizedFields;
        AnonymousFilter2 anonymousFilter = new AnonymousFilter2(destinations, anonymous);
        SharedPreferences preferences = context.getSharedPreferences("com.v3d.zalveren.ROAMING_PROTECTION", 0);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        // prepare & register rules
        RoamingRule roamingRule = new RoamingRule(context, this, mode);
        // The roaming rule is wired field by field: disabled, status 2, its own inner telephony
        // callback, the shared preferences and telephony manager fetched above, and a
        // SubscriptionResolver using the anonymization filter built from the SDK config.
        roamingRule.enabled = false;
        roamingRule.telephonyCallback = roamingRule.new TelephonyCallback2();
        roamingRule.preferences = preferences;
        roamingRule.status = 2;
        roamingRule.telephonyManager = telephonyManager;
        roamingRule.networkChecker = new SubscriptionResolver(context, anonymousFilter);
        rules.add(roamingRule);
        rules.add(new SchedulingRule(context, this, guardConfig.listResult));
        rules.add(new BatteryProtection(context, this, guardConfig.reportOptions, looper, alertSource));
        // Sorting after all three rules are added fixes the order used by every later loop.
        Collections.sort(rules, new DescendingCountComparator());

        // Check if rules need to be started since it's a config change
        if (consumerType == KernelMode.FULL && wasToggle) {
            // This runs only for FULL mode on a toggle. The first rule, in sorted order, whose
            // start() returns 0 becomes active and its id goes into the returned policy; otherwise
            // the policy carries -1.
            ScoredItem toStart = null;
            // Iterating a copy keeps any change to rules made during start() from throwing
            // ConcurrentModificationException.
            for (ScoredItem rule : new ArrayList<ScoredItem>(rules)) {
                if (rule.start() == 0) {
                    LogUtils.logInfo(GUARD_ENGINE_TAG, "Rule activated on config change : " + rule.getClass());
                    toStart = rule;
                    activeRule = rule;
                    break;
                }
            }
            if (toStart != null) {
                activeRule = toStart;
                return new PlatformPolicy(toStart.getId());
            }
        }

        return new PlatformPolicy(-1);
    }

    /**
     * Find rule by id
     *
     * @param id the given id
     * @return the corresponding rule
     */
    public final ScoredItem findRuleById(int id) {
        // Linear search over a snapshot; it returns null when no rule has this id, so callers must
        // handle null.
        for (ScoredItem r : new ArrayList<ScoredItem>(rules)) {
            if (r.getId() == id) {
                return r;
            }
        }

        return null;
    }

    /**
     * Disable Rules
     *
     * @param givenRule the given rule
     */
    public final void disableRulesBelowPriority(ScoredItem givenRule) {
        LogUtils.logDebug(GUARD_ENGINE_TAG, "disable Rules With priority lower than : " + givenRule.getPriority());

        for (ScoredItem r : new ArrayList<ScoredItem>(rules)) {
            // The comparison is strict, so rules of equal priority, and givenRule itself, keep
            // running. Each stopped rule is broadcast with reason 266 before stop(), the same
            // value clearRules uses.
            if (r.getPriority() < givenRule.getPriority()) {
                LogUtils.logInfo(GUARD_ENGINE_TAG, "Stop Rule : " + r.getClass() + " with priority : " + r.getPriority());
                alertProtectionChanged(r, 266);
                r.stop();
            }
        }
    }

    /// Callbacks

    /**
     * onAlert
     * Sends a broadcast when the battery protection level is reached and battery protection is off
     *
     * @param service the given service
     * @param reason the given reason
     */
    public final boolean onAlert(ScoredItem service, int reason) {
        // The result defaults to allowed. It becomes false only for rule 1001 with reason 255
        // while batteryProtection is off in the SDK config, and in that case the level-reached
        // broadcast is sent first.
        boolean allowed = true;
        LogUtils.logDebug(GUARD_ENGINE_TAG, "onAlert : service = " + service.getName() + " , action : " + reason);

        if (service.getId() == 1001) {
            if (reason == 255) {
                // alert the user
                if (!config.batteryProtection) {
                    broadcaster.sendBroadcast(context, "com.v3d.equalone.ACTION_BATTERY_PROTECTION_LEVEL_REACHED", null);
                    allowed = false;
                }
            }
        }

        return allowed;
    }

    /**
     * onProtectionChanged
     * This method will switch between active rules
     *
     * @param protectionType given rule
     * @param reason the given reason
     */
    public final void onProtectionChanged(ScoredItem protectionType, int reason) {
        LogUtils.logDebug(GUARD_ENGINE_TAG, "onProtectionChanged : service = " + protectionType.getName() + " , action : " + reason);
        // Set before either branch so that the policy below sees the triggering rule; the else
        // branch overwrites it.
        activeRule = protectionType;

        // Reason 255 is handled as activation, matching the EXTRA_ACTIVATED flag set in
        // alertProtectionChanged.
        if (reason == 255) {
            // the rule is active: disable all rules with lower priorities
            disableRulesBelowPriority(protectionType);
        } else {
            LogUtils.logDebug(GUARD_ENGINE_TAG, "enable Rules With priority lower than : " + protectionType.getPriority());
            // last rule is removed : prepare to enable the next one (if any)
            ScoredItem toStart = null;

            // The first rule, in sorted order, whose getPriorityStatus() is 0 takes over and stops
            // every rule below it; the loop ends there.
            for (ScoredItem r : new ArrayList<ScoredItem>(rules)) {
                if (r.getPriorityStatus() == 0) {
                    LogUtils.logInfo(GUARD_ENGINE_TAG, "Rule activated on config change : " + r.getClass());
                    toStart = r;
                    disableRulesBelowPriority(toStart);
                    activeRule = toStart;
                    break;
                }
            }

            // Example: if no rule reports priority status 0, the ending rule is broadcast with
            // 266, activeRule becomes null, the rule is broadcast again with the given reason, and
            // the reported policy id is -1.
            if (toStart == null) {
                alertProtectionChanged(protectionType, 266);
            }
            activeRule = toStart;
        }

        alertProtectionChanged(protectionType, reason);

        // A policy names the active rule only when its getStatus() returns 0; otherwise it reports
        // id -1.
        PlatformPolicy platformPolicy = (activeRule != null && activeRule.getStatus() == 0) ? new PlatformPolicy(activeRule.getId()) : new PlatformPolicy(-1);
        try {
            // An IOException from the reporter is only logged, so the state changes made above
            // still stand.
            reporter.handleChange(platformPolicy);
        } catch (IOException e) {
            // handleChange may throw an IOException, which is logged
            LogUtils.logWarning(GUARD_ENGINE_TAG, "Failed to report platform policy : " + e.getMessage());
        }
    }

    /**
     * alertProtectionChanged
     * This method will send broadcast
     *
     * @param protectionType active protection type
     * @param reason protection state (running or not)
     */
    public final void alertProtectionChanged(ScoredItem protectionType, int reason) {
        LogUtils.logWarning(GUARD_ENGINE_TAG, "alertProtectionChanged : service = " + protectionType.getName() + " , action = " + reason);
        // Ids other than 1001, 1002 and 1003 send nothing. Each broadcast carries EXTRA_ACTIVATED,
        // which is true only when reason is 255; 1002 and 1003 share one action and are told apart
        // by EXTRA_EVENT.
        switch (protectionType.getId()) {
            case 1001:
                Bundle extraBattery = new Bundle();
                extraBattery.putBoolean("com.v3d.vallelix.equalone.EXTRA_ACTIVATED", reason == 255);
                broadcaster.sendBroadcast(context, "com.v3d.equalone.ACTION_BATTERY_PROTECTION_STATUS_CHANGED", extraBattery);

                break;

            case 1002:
                Bundle extraRoaming = new Bundle();
                extraRoaming.putBoolean("com.v3d.vallelix.equalone.EXTRA_ACTIVATED", reason == 255);
                extraRoaming.putString("com.v3d.vallelix.equalone.EXTRA_EVENT", "ROAMING");
                broadcaster.sendBroadcast(context, "com.v3d.equalone.ACTION_MONITORING_STATUS_CHANGED", extraRoaming);

                break;
            case 1003:
                Bundle extraSchedule = new Bundle();
                extraSchedule.putBoolean("com.v3d.vallelix.equalone.EXTRA_ACTIVATED", reason == 255);
                extraSchedule.putString("com.v3d.vallelix.equalone.EXTRA_EVENT", "MONITORING_PERIOD");
                broadcaster.sendBroadcast(context, "com.v3d.equalone.ACTION_MONITORING_STATUS_CHANGED", extraSchedule);

                break;
        }
    }

    /**
     * clearRules from engine
     */
    public final void clearRules() {
        // Every rule is stopped before the list is emptied, and the empty list lets initRules run
        // again.
        for (ScoredItem r : new ArrayList<ScoredItem>(rules)) {
            r.stop();
        }
        rules.clear();

        // send broadcast if one is active
        if (activeRule != null) {
            // Only the rule still marked active gets the 266 broadcast.
            alertProtectionChanged(activeRule, 266);
            // disable rule
            activeRule = null;
        }
    }

}
