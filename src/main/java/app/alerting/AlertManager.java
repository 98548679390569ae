/*
 * Keeps seven kinds of alert, as the seven switch cases show, in per-kind lists plus one combined
 * list, and mirrors every change into a matching SQLite table. doStart loads every table, attaches
 * this manager to three cubes, and starts listening to events and observable samples. doConfigure
 * undoes all of that and empties the lists, so the two calls must alternate. Incoming events and
 * samples are written into cubes. updateAlertStates then recomputes each affected alert against
 * the billing period, broadcasts alerts whose value reached 1.0, and broadcasts the alert with the
 * highest value. No-coverage alerts also take durations from per-SIM timers through elapsedTimes.
 */
package app.alerting;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;

import alerting.log.LogUtils;
import alerting.volume.AlertAppsVolumeTable;
import alerting.volume.EmptyCallback;

import alerts.AlertTypeResolver;

import app.errors.CheckedFailureException;
import app.test.KpiMode;

import com.v3d.zalveren.ApplicationVolumeAlert;
import com.v3d.zalveren.BaseAlert;
import com.v3d.zalveren.BatteryAlert;
import com.v3d.zalveren.CellularVolumeAlertImpl;
import com.v3d.zalveren.NoCoverageAlert;
import com.v3d.zalveren.PercentageThresholdRuleImpl;
import com.v3d.zalveren.RoamingVolumeAlert;
import com.v3d.zalveren.TimeThresholdRuleImpl;
import com.v3d.zalveren.VoiceCallDurationAlert;
import com.v3d.zalveren.VolumeThresholdRuleImpl;
import com.v3d.zalveren.WiFiVolumeAlertImpl;
import com.v3d.zalveren.external.manager.alerting.alert.EQApplicationVolumeAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQCellularVolumeAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQRoamingVolumeAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQWiFiVolumeAlert;
import com.v3d.zalveren.external.manager.user.EQBillingPeriod;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import app.kpi2.AlertDatabase;
import app.kpi2.AlertSource;
import app.kpi2.AlwaysTrueCondition;
import app.kpi2.BaseManager;
import app.kpi2.BatteryAlertTable;
import app.kpi2.BroadcastSender;
import app.kpi2.CubeRegistry;
import app.kpi2.DatabaseOpenHelper;
import app.kpi2.DeviceKpiTask;
import app.kpi2.FileUtils;
import app.kpi2.KpiListener;
import app.kpi2.KpiProviderHost;
import app.kpi2.ManagerRegistry2;
import app.kpi2.KpiResultObservable;
import app.kpi2.UserPreferences;
import app.kpi2.VoiceAlertCube;

import app.kpi2.SessionMarker;

import event.model.EventType2;

import cube.CubeKpiEvent;
import cube.PackageEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import rules.RulePeriod;

import app.input.BatteryDataSample;
import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;

/**
 * One instance plays three roles: alert source, KPI listener and observer. doStart registers it
 * with eventRegistry, with three cubes and with observable. doConfigure removes it from all three.
 */
public final class AlertManager extends BaseManager
        implements AlertSource, KpiListener, Observer {
    /**
     * Source of the alerting cubes, reached through getCube. getCube can throw
     * CheckedFailureException, and every caller here catches it and logs a warning under ALERTING.
     */
    public final DatabaseOpenHelper cubeRegistry;

    /**
     * Its db field is the SQLite database with one table per alert kind. setListener and
     * removeListener write to it, and doStart reads every table back.
     */
    public final AlertDatabase database;

    /**
     * Registered with in doStart through registerCallback2 and unregistered from in doConfigure.
     */
    public final KpiProviderHost eventRegistry;
    public final BroadcastSender broadcaster;
    public final UserPreferences settings;
    /**
     * Observed only between doStart and doConfigure; notifications it sends arrive in update.
     */
    public final KpiResultObservable observable;

    /**
     * One AlertTimer per SIM slot, filled only by the constructor, so its size stays fixed
     * afterwards.
     */
    public final ArrayList timers = new ArrayList();
    /**
     * Cellular, Wi-Fi, roaming and application volume alerts all share this one list. Lookups
     * therefore test the subtype as well as the id: each table numbers its own rows, so two kinds
     * can hold the same id. doStart replaces this list object with an AlertList.
     */
    public ArrayList volumeAlerts = new ArrayList();
    /**
     * Battery alerts only; doStart replaces this list with the rows of battery_alert.
     */
    public ArrayList batteryAlerts = new ArrayList();
    /**
     * No-coverage alerts only; their lastValue is filled from elapsedTimes by getHistory and
     * setNoCoverageDuration.
     */
    public ArrayList noCoverageAlerts = new ArrayList();
    /**
     * Call-duration alerts only; doStart replaces this list with what
     * database.loadCallDurationAlerts returns.
     */
    public ArrayList callDurationAlerts = new ArrayList();
    /**
     * Every alert of every kind, so that findClosestAlert can scan a single list. setListener and
     * removeListener keep it in step with the per-kind lists. The field is final, so it is only
     * ever filled and emptied in place.
     */
    public final ArrayList allAlerts = new ArrayList();
    /**
     * one no-coverage duration per SIM slot, where getHistory reads index i for slot i and -1
     * marks no duration. New durations replace index 0; each timer stop inserts -1 at index 0,
     * which pushes older ones to higher indexes.
     */
    public final ArrayList elapsedTimes = new ArrayList();

    /**
     * Stores the collaborators, then sizes timers and elapsedTimes from the device information
     * manager's SIM slot count. With 2 slots, both lists get 2 entries and elapsedTimes reads [-1,
     * -1]. The registry must already hold a DeviceKpiTask under device_information_manager when
     * this runs.
     */
    public AlertManager(
            Context context,
            AlwaysTrueCondition condition,
            DatabaseOpenHelper cubeRegistry,
            KpiProviderHost eventRegistry,
            UserPreferences settings,
            AlertDatabase database,
            ManagerRegistry2 managerRegistry,
            BroadcastSender broadcaster,
            KpiResultObservable observable) {
        super(context, condition);
        this.cubeRegistry = cubeRegistry;
        this.database = database;
        this.eventRegistry = eventRegistry;
        this.broadcaster = broadcaster;
        this.settings = settings;
        this.observable = observable;

        // one timer and one elapsed time per SIM slot, the slot count being read again on every pass
        for (int i = 0; ; i++) {
            Integer count =
                    ((DeviceKpiTask) managerRegistry.managers.get("device_information_manager"))
                            .getSessionManager()
                            .numberOfSimSlot;
            // an unknown slot count gives no timers and no elapsed times.
            if (i >= (count != null ? count.intValue() : 0)) {
                break;
            }
            timers.add(new AlertTimer(this));
            elapsedTimes.add(-1L);
        }
    }

    /**
     * Returns the first volume alert that is an EQCellularVolumeAlert and whose timeout equals id,
     * or null. timeout holds the row id that setListener assigned. The subtype test stops a Wi-Fi
     * or roaming alert with the same row id from matching.
     */
    @Override
    public final EQCellularVolumeAlert getCellularVolumeAlert(long id) {
        ArrayList volumeAlerts = this.volumeAlerts;
        for (int i = 0; i < volumeAlerts.size(); i++) {
            BaseAlert alert = (BaseAlert) volumeAlerts.get(i);
            if (alert instanceof EQCellularVolumeAlert && alert.timeout == id)
                return (EQCellularVolumeAlert) alert;
        }
        return null;
    }

    /**
     * Hands out a new Wi-Fi volume alert that sits in no list and no table until it is passed to
     * setListener.
     */
    @Override
    public final WiFiVolumeAlertImpl getWifiInfo() {
        return new WiFiVolumeAlertImpl();
    }

    /**
     * Linear search of callDurationAlerts by row id. No subtype test is needed because every entry
     * here is a VoiceCallDurationAlert.
     */
    @Override
    public final VoiceCallDurationAlert getVoiceCallAlert(long id) {
        ArrayList callDurationAlerts = this.callDurationAlerts;
        for (int i = 0; i < callDurationAlerts.size(); i++) {
            VoiceCallDurationAlert alert = (VoiceCallDurationAlert) callDurationAlerts.get(i);
            if (alert.timeout == id) return alert;
        }
        return null;
    }

    /**
     * Copies the cellular volume alerts into a new list, refreshes their values and returns the
     * copy. Adding or removing entries in it leaves volumeAlerts untouched, though the alert
     * objects themselves are shared.
     */
    @Override
    public final ArrayList getCellularAlerts() {
        ArrayList list = new ArrayList();
        ArrayList volumeAlerts = this.volumeAlerts;
        for (int i = 0; i < volumeAlerts.size(); i++) {
            BaseAlert alert = (BaseAlert) volumeAlerts.get(i);
            if (alert instanceof CellularVolumeAlertImpl) list.add((CellularVolumeAlertImpl) alert);
        }
        updateAlertStates(list);
        return list;
    }

    /**
     * Same filtering as getCellularAlerts, applied to application volume alerts.
     */
    @Override
    public final ArrayList getAlerts() {
        ArrayList list = new ArrayList();
        ArrayList volumeAlerts = this.volumeAlerts;
        for (int i = 0; i < volumeAlerts.size(); i++) {
            BaseAlert alert = (BaseAlert) volumeAlerts.get(i);
            if (alert instanceof ApplicationVolumeAlert) list.add((ApplicationVolumeAlert) alert);
        }
        updateAlertStates(list);
        return list;
    }

    /**
     * A new application volume alert, unsaved and in no list until it goes through setListener.
     */
    @Override
    public final ApplicationVolumeAlert getNetworkState() {
        return new ApplicationVolumeAlert();
    }

    /**
     * Saves an alert and keeps the in-memory lists in step. A timeout of -1 means the alert has no
     * row yet, so it is inserted. Only if the insert succeeds does it get the new row id as
     * timeout and join its kind's list and allAlerts. Any other timeout updates the row with that
     * id. When exactly one row changes, the stored object of the same kind and id is swapped for
     * the passed one in both lists, so the caller's instance becomes the live one. A failed insert
     * or update leaves memory unchanged.
     */
    @Override
    public final void setListener(BaseAlert alert) {
        // The resolved kind picks the table, as each case's cast shows: 0 cellular, 1 Wi-Fi, 2
        // roaming, 3 application, 4 no coverage, 5 call duration, 6 battery. Any other value does
        // nothing.
        switch (AlertTypeResolver.resolveType(alert)) {
            case 0: {
                alert = (CellularVolumeAlertImpl) alert;
                AlertDatabase db = database;

                ContentValues values = new ContentValues();
                values.put("name", alert.name);
                values.put("creation_date", Long.valueOf(alert.startTime));
                values.put("last_triggered_date", Long.valueOf(alert.endTime));
                values.put("is_enabled", Boolean.valueOf(alert.valid));
                // can_show takes isActivityRuleActive. doStart loads this column back into the
                // alert's active flag, not into any rule.
                values.put("can_show", Boolean.valueOf(alert.isActivityRuleActive()));
                VolumeThresholdRuleImpl rule = (VolumeThresholdRuleImpl) alert.timeThresholdRule;
                values.put("rule_value", (Long) rule.threshold);
                values.put("rule_unit", Integer.valueOf(rule.count));
                // The period is stored as its ordinal and read back with RulePeriod.values(), so
                // reordering RulePeriod would change what existing rows mean.
                values.put("rule_period", Integer.valueOf(((RulePeriod) alert.durationRule.threshold).ordinal()));
                values.put("use_historical_data", (Boolean) alert.percentageRule.threshold);
                values.put("sim_slot_number", (Integer) alert.simRule.threshold);
                values.put("show_notification", (Boolean) alert.activityRule.threshold);

                // -1 is the marker for an alert not yet stored. SQLiteDatabase.insert also returns
                // -1 on failure, which is why its result is checked before it becomes the id.
                if (alert.timeout == -1L) {
                    long uniqueId = db.db.insert("cellular_volume_alert", null, values);

                    if (uniqueId != -1L) {
                        alert.timeout = uniqueId;
                        volumeAlerts.add(alert);
                        allAlerts.add(alert);
                    }

                } else {

                    // The id is bound to the ? placeholder. A row count other than 1, such as 0
                    // for a deleted row, leaves the lists alone.
                    int rowsUpdated = db.db.update("cellular_volume_alert", values, "id == ?", new String[]{String.valueOf(alert.timeout)});

                    if (rowsUpdated == 1) {

                        // Both the subtype and the id must match, because volumeAlerts mixes four
                        // kinds whose ids come from separate tables.
                        ListIterator iterator = volumeAlerts.listIterator();

                        while (iterator.hasNext()) {

                            Object item = iterator.next();

                            if (item instanceof CellularVolumeAlertImpl) {
                                if (((BaseAlert)item).timeout == alert.timeout) {
                                    // iterator.set and the index-based set in replaceInAllAlerts
                                    // replace in place without shifting anything, so the alert
                                    // keeps its position in both lists.
                                    replaceInAllAlerts(item, alert);
                                    iterator.set(alert);
                                    return;
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 1: {
                // Wi-Fi rows have no sim_slot_number column, so simRule is neither saved here nor
                // loaded in doStart; otherwise the columns match the cellular case.
                alert = (WiFiVolumeAlertImpl) alert;
                AlertDatabase db = database;

                ContentValues values = new ContentValues();
                values.put("name", alert.name);
                values.put("creation_date", Long.valueOf(alert.startTime));
                values.put("last_triggered_date", Long.valueOf(alert.endTime));
                values.put("is_enabled", Boolean.valueOf(alert.valid));
                values.put("can_show", Boolean.valueOf(alert.isActivityRuleActive()));
                VolumeThresholdRuleImpl rule = (VolumeThresholdRuleImpl) alert.timeThresholdRule;
                values.put("rule_value", (Long) rule.threshold);
                values.put("rule_unit", Integer.valueOf(rule.count));
                values.put("rule_period", Integer.valueOf(((RulePeriod) alert.durationRule.threshold).ordinal()));
                values.put("use_historical_data", (Boolean) alert.percentageRule.threshold);
                values.put("show_notification", (Boolean) alert.activityRule.threshold);

                // The same insert-or-update rule as the cellular case, against
                // wireless_volume_alert.
                if (alert.timeout == -1L) {
                    long uniqueId = db.db.insert("wireless_volume_alert", null, values);

                    if (uniqueId != -1L) {
                        alert.timeout = uniqueId;
                        volumeAlerts.add(alert);
                        allAlerts.add(alert);
                    }

                } else {

                    int rowsUpdated = db.db.update("wireless_volume_alert", values, "id == ?", new String[]{String.valueOf(alert.timeout)});

                    if (rowsUpdated == 1) {

                        ListIterator iterator = volumeAlerts.listIterator();

                        while (iterator.hasNext()) {

                            Object item = iterator.next();

                            // The Wi-Fi subtype test again keeps ids from other volume tables from
                            // matching.
                            if (item instanceof WiFiVolumeAlertImpl) {
                                if (((BaseAlert)item).timeout == alert.timeout) {
                                    replaceInAllAlerts(item, alert);
                                    iterator.set(alert);
                                    return;
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 2: {
                // Roaming alerts are saved with exactly the cellular columns, only into
                // roaming_volume_alert.
                alert = (RoamingVolumeAlert) alert;
                AlertDatabase db = database;

                ContentValues values = new ContentValues();
                values.put("name", alert.name);
                values.put("creation_date", Long.valueOf(alert.startTime));
                values.put("last_triggered_date", Long.valueOf(alert.endTime));
                values.put("is_enabled", Boolean.valueOf(alert.valid));
                values.put("can_show", Boolean.valueOf(alert.isActivityRuleActive()));
                VolumeThresholdRuleImpl rule = (VolumeThresholdRuleImpl) alert.timeThresholdRule;
                values.put("rule_value", (Long) rule.threshold);
                values.put("rule_unit", Integer.valueOf(rule.count));
                values.put("rule_period", Integer.valueOf(((RulePeriod) alert.durationRule.threshold).ordinal()));
                values.put("use_historical_data", (Boolean) alert.percentageRule.threshold);
                values.put("sim_slot_number", (Integer) alert.simRule.threshold);
                values.put("show_notification", (Boolean) alert.activityRule.threshold);

                if (alert.timeout == -1L) {
                    long uniqueId = db.db.insert("roaming_volume_alert", null, values);

                    if (uniqueId != -1L) {
                        alert.timeout = uniqueId;
                        volumeAlerts.add(alert);
                        allAlerts.add(alert);
                    }

                } else {

                    int rowsUpdated = db.db.update("roaming_volume_alert", values, "id == ?", new String[]{String.valueOf(alert.timeout)});

                    if (rowsUpdated == 1) {

                        ListIterator iterator = volumeAlerts.listIterator();

                        while (iterator.hasNext()) {

                            Object item = iterator.next();

                            // Restricting the match to RoamingVolumeAlert keeps a cellular alert
                            // with the same row id in place.
                            if (item instanceof RoamingVolumeAlert) {
                                if (((BaseAlert)item).timeout == alert.timeout) {
                                    replaceInAllAlerts(item, alert);
                                    iterator.set(alert);
                                    return;
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                // Application alerts add application_package to the cellular columns.
                alert = (ApplicationVolumeAlert) alert;
                AlertDatabase db = database;

                ContentValues values = new ContentValues();
                values.put("name", alert.name);
                values.put("creation_date", Long.valueOf(alert.startTime));
                values.put("last_triggered_date", Long.valueOf(alert.endTime));
                values.put("is_enabled", Boolean.valueOf(alert.valid));
                values.put("can_show", Boolean.valueOf(alert.isActivityRuleActive()));
                VolumeThresholdRuleImpl rule = (VolumeThresholdRuleImpl) alert.timeThresholdRule;
                values.put("rule_value", (Long) rule.threshold);
                values.put("rule_unit", Integer.valueOf(rule.count));
                values.put("rule_period", Integer.valueOf(((RulePeriod) alert.durationRule.threshold).ordinal()));
                // Only the package name is saved. doStart turns it back into an ApplicationInfo
                // through the package manager, or into a placeholder when the package is gone.
                values.put("application_package", ((ApplicationInfo) alert.volumeRule.threshold).packageName);
                values.put("use_historical_data", (Boolean) alert.percentageRule.threshold);
                values.put("sim_slot_number", (Integer) alert.simRule.threshold);
                values.put("show_notification", (Boolean) alert.activityRule.threshold);

                if (alert.timeout == -1L) {
                    long uniqueId = db.db.insert("application_volume_alert", null, values);

                    if (uniqueId != -1L) {
                        alert.timeout = uniqueId;
                        volumeAlerts.add(alert);
                        allAlerts.add(alert);
                    }

                } else {

                    int rowsUpdated = db.db.update("application_volume_alert", values, "id == ?", new String[]{String.valueOf(alert.timeout)});

                    if (rowsUpdated == 1) {

                        ListIterator iterator = volumeAlerts.listIterator();

                        while (iterator.hasNext()) {

                            Object item = iterator.next();

                            if (item instanceof ApplicationVolumeAlert && ((BaseAlert)item).timeout == alert.timeout) {
                                replaceInAllAlerts(item, alert);
                                iterator.set(alert);
                                return;
                            }

                        }
                    }
                }
                break;
            }
            case 4: {
                // No-coverage rows keep a time threshold with its unit and a SIM slot, but no
                // period and no historical-data flag.
                alert = (NoCoverageAlert) alert;
                AlertDatabase db = database;

                ContentValues values = new ContentValues();
                values.put("name", alert.name);
                values.put("creation_date", Long.valueOf(alert.startTime));
                values.put("last_triggered_date", Long.valueOf(alert.endTime));
                values.put("is_enabled", Boolean.valueOf(alert.valid));
                values.put("can_show", Boolean.valueOf(alert.isActivityRuleActive()));
                TimeThresholdRuleImpl rule = (TimeThresholdRuleImpl) alert.timeThresholdRule;
                values.put("rule_value", (Long) rule.threshold);
                values.put("rule_unit", Integer.valueOf(rule.count));
                values.put("show_notification", (Boolean) alert.activityRule.threshold);
                values.put("sim_slot_number", (Integer) alert.simRule.threshold);

                if (alert.timeout == -1L) {
                    long uniqueId = db.db.insert("no_coverage_alert", null, values);

                    if (uniqueId != -1L) {
                        alert.timeout = uniqueId;
                        // New no-coverage alerts join noCoverageAlerts, the list that getHistory,
                        // setNoCoverageDuration and dispatchEvent consult.
                        noCoverageAlerts.add(alert);
                        allAlerts.add(alert);
                    }

                } else {

                    int rowsUpdated = db.db.update("no_coverage_alert", values, "id == ?", new String[]{String.valueOf(alert.timeout)});

                    if (rowsUpdated == 1) {

                        ListIterator iterator = noCoverageAlerts.listIterator();

                        while (iterator.hasNext()) {

                            Object item = iterator.next();

                            // Every entry in noCoverageAlerts is a NoCoverageAlert, so the id
                            // alone identifies the match.
                            if (((NoCoverageAlert)item).timeout == alert.timeout) {
                                replaceInAllAlerts(item, alert);
                                iterator.set(alert);
                                return;
                            }
                        }
                    }
                }
                break;
            }
            case 5: {
                // Call-duration alerts use a time threshold but otherwise the cellular columns,
                // stored in outgoing_call_duration_alert.
                alert = (VoiceCallDurationAlert) alert;
                AlertDatabase db = database;

                ContentValues values = new ContentValues();
                values.put("name", alert.name);
                values.put("creation_date", Long.valueOf(alert.startTime));
                values.put("last_triggered_date", Long.valueOf(alert.endTime));
                values.put("is_enabled", Boolean.valueOf(alert.valid));
                values.put("can_show", Boolean.valueOf(alert.isActivityRuleActive()));
                TimeThresholdRuleImpl rule = (TimeThresholdRuleImpl) alert.timeThresholdRule;
                values.put("rule_value", (Long) rule.threshold);
                values.put("rule_unit", Integer.valueOf(rule.count));
                values.put("rule_period", Integer.valueOf(((RulePeriod) alert.durationRule.threshold).ordinal()));
                values.put("use_historical_data", (Boolean) alert.percentageRule.threshold);
                values.put("sim_slot_number", (Integer) alert.simRule.threshold);
                values.put("show_notification", (Boolean) alert.activityRule.threshold);

                if (alert.timeout == -1L) {
                    long uniqueId = db.db.insert("outgoing_call_duration_alert", null, values);

                    if (uniqueId != -1L) {
                        alert.timeout = uniqueId;
                        // New call-duration alerts join callDurationAlerts, whose presence lets
                        // update feed voice samples to VoiceAlertCube.
                        callDurationAlerts.add(alert);
                        allAlerts.add(alert);
                    }

                } else {

                    int rowsUpdated = db.db.update("outgoing_call_duration_alert", values, "id == ?", new String[]{String.valueOf(alert.timeout)});

                    if (rowsUpdated == 1) {

                        ListIterator iterator = callDurationAlerts.listIterator();

                        while (iterator.hasNext()) {

                            Object item = iterator.next();

                            if (((VoiceCallDurationAlert)item).timeout == alert.timeout) {
                                replaceInAllAlerts(item, alert);
                                iterator.set(alert);
                                return;
                            }
                        }
                    }
                }
                break;
            }
            case 6: {
                // Battery rows store a Double percentage as rule_value, with no unit, period or
                // SIM slot.
                alert = (BatteryAlert) alert;
                AlertDatabase db = database;

                ContentValues values = new ContentValues();
                values.put("name", alert.name);
                values.put("creation_date", Long.valueOf(alert.startTime));
                values.put("last_triggered_date", Long.valueOf(alert.endTime));
                values.put("is_enabled", Boolean.valueOf(alert.valid));
                values.put("can_show", Boolean.valueOf(alert.isActivityRuleActive()));
                // doStart reads this value back with getDouble, matching the Double written here.
                values.put("rule_value", (Double) ((PercentageThresholdRuleImpl) alert.timeThresholdRule).threshold);
                values.put("use_historical_data", (Boolean) alert.percentageRule.threshold);
                values.put("show_notification", (Boolean) alert.activityRule.threshold);

                if (alert.timeout == -1L) {
                    long uniqueId = db.db.insert("battery_alert", null, values);

                    if (uniqueId != -1L) {
                        alert.timeout = uniqueId;
                        // A first battery alert makes update start feeding battery samples to
                        // BatteryAlertTable.
                        batteryAlerts.add(alert);
                        allAlerts.add(alert);
                    }

                } else {

                    int rowsUpdated = db.db.update("battery_alert", values, "id == ?", new String[]{String.valueOf(alert.timeout)});

                    if (rowsUpdated == 1) {

                        ListIterator iterator = batteryAlerts.listIterator();

                        while (iterator.hasNext()) {

                            Object item = iterator.next();

                            if (((BatteryAlert)item).timeout == alert.timeout) {
                                replaceInAllAlerts(item, alert);
                                iterator.set(alert);
                                return;
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * A new battery alert, unsaved until it passes through setListener.
     */
    @Override
    public final BatteryAlert getStatusInfo() {
        return new BatteryAlert();
    }

    @Override
    public final ArrayList getAllAlerts() {
        // Refreshes and returns batteryAlerts itself, not a copy, so changes a caller makes to the
        // returned list change the manager's battery list.
        updateAlertStates(batteryAlerts);
        return batteryAlerts;
    }

    /**
     * Calls deleteOlderThan with timestamp on the AlertAppsVolumeTable cube and reports success.
     * false means getCube or that call threw CheckedFailureException, which is logged.
     */
    @Override
    public final boolean hasCellularAlert(long timestamp) {
        try {

            ((AlertAppsVolumeTable) cubeRegistry.getCube(AlertAppsVolumeTable.class)).deleteOlderThan(timestamp);
            return true;

        } catch (CheckedFailureException ex) {

            LogUtils.logWarning("ALERTING", ex.getMessage());
            return false;
        }
    }

    /**
     * Finds a battery alert by row id, or null when none matches.
     */
    @Override
    public final BatteryAlert getStatusAlert(long timeout) {
        ArrayList batteryAlerts = this.batteryAlerts;
        for (int i = 0; i < batteryAlerts.size(); i++) {
            BatteryAlert alert = (BatteryAlert) batteryAlerts.get(i);
            if (alert.timeout == timeout) return alert;
        }
        return null;
    }

    /**
     * A new call-duration alert, unsaved until it passes through setListener.
     */
    @Override
    public final VoiceCallDurationAlert getVoiceCallInfo() {
        return new VoiceCallDurationAlert();
    }

    /**
     * Matches on both EQRoamingVolumeAlert and id, since volumeAlerts mixes four kinds of alert.
     */
    @Override
    public final EQRoamingVolumeAlert getRoamingAlert(long id) {
        ArrayList volumeAlerts = this.volumeAlerts;
        for (int i = 0; i < volumeAlerts.size(); i++) {
            BaseAlert alert = (BaseAlert) volumeAlerts.get(i);
            if (alert instanceof EQRoamingVolumeAlert && alert.timeout == id)
                return (EQRoamingVolumeAlert) alert;
        }
        return null;
    }

    /**
     * A new cellular volume alert, unsaved until it passes through setListener.
     */
    @Override
    public final CellularVolumeAlertImpl getCellularVolumeInfo() {
        return new CellularVolumeAlertImpl();
    }

    /**
     * Filters the roaming volume alerts into a new list and refreshes them before returning it.
     */
    @Override
    public final ArrayList getAlertList() {
        ArrayList list = new ArrayList();
        ArrayList volumeAlerts = this.volumeAlerts;
        for (int i = 0; i < volumeAlerts.size(); i++) {
            BaseAlert alert = (BaseAlert) volumeAlerts.get(i);
            if (alert instanceof RoamingVolumeAlert) list.add((RoamingVolumeAlert) alert);
        }
        updateAlertStates(list);
        return list;
    }

    /**
     * Same pattern as hasCellularAlert, applied to VoiceAlertCube.
     */
    @Override
    public final boolean hasWifiAlert(long timestamp) {
        try {

            ((VoiceAlertCube) cubeRegistry.getCube(VoiceAlertCube.class)).deleteOlderThan(timestamp);
            return true;

        } catch (CheckedFailureException ex) {

            LogUtils.logWarning("ALERTING", ex.getMessage());
            return false;
        }
    }

    /**
     * Same pattern as hasCellularAlert, applied to BatteryAlertTable.
     */
    @Override
    public final boolean isAlertActive(long timestamp) {
        try {

            ((BatteryAlertTable) cubeRegistry.getCube(BatteryAlertTable.class)).deleteOlderThan(timestamp);

            return true;

        } catch (CheckedFailureException ex) {

            LogUtils.logWarning("ALERTING", ex.getMessage());
            return false;
        }
    }

    /**
     * Calls clearAll on the cube source; no alert list of this manager is touched.
     */
    @Override
    public final void clear() {
        cubeRegistry.clearAll();
    }

    /**
     * Returns allAlerts itself without refreshing values first, unlike the other list getters.
     */
    @Override
    public final ArrayList getPendingAlerts() {
        return allAlerts;
    }

    /**
     * Matches on both EQApplicationVolumeAlert and id, for the same reason as the other volume
     * lookups.
     */
    @Override
    public final EQApplicationVolumeAlert getApplicationAlert(long id) {
        ArrayList volumeAlerts = this.volumeAlerts;
        for (int i = 0; i < volumeAlerts.size(); i++) {
            BaseAlert alert = (BaseAlert) volumeAlerts.get(i);
            if (alert instanceof EQApplicationVolumeAlert && alert.timeout == id)
                return (EQApplicationVolumeAlert) alert;
        }
        return null;
    }

    /**
     * A new roaming volume alert, unsaved until it passes through setListener.
     */
    @Override
    public final RoamingVolumeAlert getRoamingVolumeInfo() {
        return new RoamingVolumeAlert();
    }

    /**
     * The same ALERTING tag that getLabel returns and the log calls use.
     */
    @Override
    public final String getName() {
        return "ALERTING";
    }

    /**
     * Finds a no-coverage alert by row id, or null.
     */
    @Override
    public final NoCoverageAlert getNoCoverageAlert(long id) {
        ArrayList noCoverageAlerts = this.noCoverageAlerts;
        for (int i = 0; i < noCoverageAlerts.size(); i++) {
            NoCoverageAlert alert = (NoCoverageAlert) noCoverageAlerts.get(i);
            if (alert.timeout == id) return alert;
        }
        return null;
    }

    /**
     * A new no-coverage alert, unsaved until it passes through setListener.
     */
    @Override
    public final NoCoverageAlert getNoCoverageInfo() {
        return new NoCoverageAlert();
    }

    /**
     * Refreshes and returns the live callDurationAlerts list, not a copy.
     */
    @Override
    public final ArrayList getActiveAlerts() {
        updateAlertStates(callDurationAlerts);

        return callDurationAlerts;
    }

    /**
     * Registers for events, attaches this manager to three cubes, reloads every alert table into
     * fresh lists, refreshes all values, and then begins observing samples. allAlerts is appended
     * to rather than replaced, so it must be empty on entry. It is empty at construction and after
     * doConfigure. Calling doStart twice without doConfigure in between lists each alert twice in
     * allAlerts.
     */
    @Override
    public final void doStart() {
        eventRegistry.registerCallback2(this);

        try {
            // Setting alertManager on a cube is what lets dispatchEvent and update refresh alerts
            // through it. If a getCube call throws, the cubes after it stay unattached, but
            // loading still goes on.
            LogUtils.logVerbose("ALERTING", "registerCubesListener()");
            ((BatteryAlertTable) cubeRegistry.getCube(BatteryAlertTable.class)).alertManager = this;
            ((VoiceAlertCube) cubeRegistry.getCube(VoiceAlertCube.class)).alertManager = this;
            ((AlertAppsVolumeTable) cubeRegistry.getCube(AlertAppsVolumeTable.class))
                    .alertManager = this;

        } catch (CheckedFailureException ex) {

            LogUtils.logWarning("ALERTING", ex.toString());
        }

        AlertDatabase alertDatabase = database;

        // Each table is read in full, with no filter or ordering, and gives one new alert object
        // per row.
        ArrayList alerts = new ArrayList(4);
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("application_volume_alert");

        try {
            Cursor cursor =
                    builder.query(
                            alertDatabase.db,
                            AlertDatabase.ApplicationVolumeColumns.COLUMNS,
                            (String) null,
                            (String[]) null,
                            (String) null,
                            (String) null,
                            (String) null);

            while (cursor.moveToNext()) {
                BaseAlert alert = new ApplicationVolumeAlert();
                // The row id becomes timeout, the identity that every lookup, update and delete
                // uses.
                alert.timeout = cursor.getLong(cursor.getColumnIndex("id"));
                alert.name = cursor.getString(cursor.getColumnIndex("name"));
                alert.startTime = cursor.getLong(cursor.getColumnIndex("creation_date"));
                alert.endTime = cursor.getLong(cursor.getColumnIndex("last_triggered_date"));
                alert.valid = cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1;
                // active comes from can_show. value is not loaded; updateAlertStates computes it
                // later.
                alert.active = cursor.getInt(cursor.getColumnIndex("can_show")) == 1;
                VolumeThresholdRuleImpl rule =
                        (VolumeThresholdRuleImpl) alert.timeThresholdRule;
                rule.threshold = cursor.getLong(cursor.getColumnIndex("rule_value"));
                rule.count = cursor.getInt(cursor.getColumnIndex("rule_unit"));
                // rule_period must be a valid RulePeriod ordinal, since it indexes values()
                // directly.
                alert.durationRule.threshold =
                        RulePeriod.values()[cursor.getInt(cursor.getColumnIndex("rule_period"))];
                String packageName = cursor.getString(cursor.getColumnIndex("application_package"));

                try {
                    alert.volumeRule.threshold =
                            alertDatabase.context
                                    .getPackageManager()
                                    .getApplicationInfo(packageName, 128);
                } catch (PackageManager.NameNotFoundException ex) {
                    // keep the alert with a placeholder for an uninstalled package
                    LogUtils.logWarning("ALERTING_DATABASE", ex.getMessage());
                    // The placeholder carries the package name in both name and packageName, so
                    // setListener can still write application_package back unchanged.
                    ApplicationInfo info = new ApplicationInfo();
                    info.name = packageName;
                    info.packageName = packageName;
                    alert.volumeRule.threshold = info;
                }

                alert.simRule.threshold = cursor.getInt(cursor.getColumnIndex("sim_slot_number"));
                alert.percentageRule.threshold =
                        cursor.getInt(cursor.getColumnIndex("use_historical_data")) == 1;
                alert.activityRule.threshold =
                        cursor.getInt(cursor.getColumnIndex("show_notification")) == 1;
                alerts.add(alert);
            }

            cursor.close();

        } catch (IllegalStateException ex) {

            // A query failure is logged through logQueryError and loading goes on. Rows read
            // before the failure are still kept.
            AlertDatabase.logQueryError("application_volume_alert", ex);
        }

        // The four volume tables are gathered into one AlertList in the order application,
        // cellular, roaming, Wi-Fi. It becomes volumeAlerts only after all four are read.
        AlertList volumeList = new AlertList();
        volumeList.addAll(alerts);

        alertDatabase = database;

        alerts = new ArrayList(4);
        builder = new SQLiteQueryBuilder();
        builder.setTables("cellular_volume_alert");

        try {
            Cursor cursor =
                    builder.query(
                            alertDatabase.db,
                            AlertDatabase.CellularVolumeColumns.COLUMNS,
                            (String) null,
                            (String[]) null,
                            (String) null,
                            (String) null,
                            (String) null);

            while (cursor.moveToNext()) {
                BaseAlert alert = new CellularVolumeAlertImpl();
                alert.timeout = cursor.getLong(cursor.getColumnIndex("id"));
                alert.name = cursor.getString(cursor.getColumnIndex("name"));
                alert.startTime = cursor.getLong(cursor.getColumnIndex("creation_date"));
                alert.endTime = cursor.getLong(cursor.getColumnIndex("last_triggered_date"));
                alert.valid = cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1;
                alert.active = cursor.getInt(cursor.getColumnIndex("can_show")) == 1;
                VolumeThresholdRuleImpl rule =
                        (VolumeThresholdRuleImpl) alert.timeThresholdRule;
                rule.threshold = cursor.getLong(cursor.getColumnIndex("rule_value"));
                rule.count = cursor.getInt(cursor.getColumnIndex("rule_unit"));
                alert.durationRule.threshold =
                        RulePeriod.values()[cursor.getInt(cursor.getColumnIndex("rule_period"))];
                alert.simRule.threshold = cursor.getInt(cursor.getColumnIndex("sim_slot_number"));
                alert.percentageRule.threshold =
                        cursor.getInt(cursor.getColumnIndex("use_historical_data")) == 1;
                alert.activityRule.threshold =
                        cursor.getInt(cursor.getColumnIndex("show_notification")) == 1;
                alerts.add(alert);
            }

            cursor.close();

        } catch (IllegalStateException ex) {

            AlertDatabase.logQueryError("cellular_volume_alert", ex);
        }

        volumeList.addAll(alerts);

        alertDatabase = database;

        alerts = new ArrayList(4);
        builder = new SQLiteQueryBuilder();
        builder.setTables("roaming_volume_alert");

        try {
            Cursor cursor =
                    builder.query(
                            alertDatabase.db,
                            AlertDatabase.RoamingVolumeColumns.COLUMNS,
                            (String) null,
                            (String[]) null,
                            (String) null,
                            (String) null,
                            (String) null);

            while (cursor.moveToNext()) {
                BaseAlert alert = new RoamingVolumeAlert();
                alert.timeout = cursor.getLong(cursor.getColumnIndex("id"));
                alert.name = cursor.getString(cursor.getColumnIndex("name"));
                alert.startTime = cursor.getLong(cursor.getColumnIndex("creation_date"));
                alert.endTime = cursor.getLong(cursor.getColumnIndex("last_triggered_date"));
                alert.valid = cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1;
                alert.active = cursor.getInt(cursor.getColumnIndex("can_show")) == 1;
                VolumeThresholdRuleImpl rule =
                        (VolumeThresholdRuleImpl) alert.timeThresholdRule;
                rule.threshold = cursor.getLong(cursor.getColumnIndex("rule_value"));
                rule.count = cursor.getInt(cursor.getColumnIndex("rule_unit"));
                // Roaming rows carry a SIM slot like cellular ones.
                alert.simRule.threshold = cursor.getInt(cursor.getColumnIndex("sim_slot_number"));
                alert.durationRule.threshold =
                        RulePeriod.values()[cursor.getInt(cursor.getColumnIndex("rule_period"))];
                alert.percentageRule.threshold =
                        cursor.getInt(cursor.getColumnIndex("use_historical_data")) == 1;
                alert.activityRule.threshold =
                        cursor.getInt(cursor.getColumnIndex("show_notification")) == 1;
                alerts.add(alert);
            }

            cursor.close();

        } catch (IllegalStateException ex) {

            AlertDatabase.logQueryError("roaming_volume_alert", ex);
        }

        volumeList.addAll(alerts);

        AlertDatabase wirelessDatabase = database;

        ArrayList wirelessAlerts = new ArrayList(4);
        SQLiteQueryBuilder wirelessBuilder = new SQLiteQueryBuilder();
        wirelessBuilder.setTables("wireless_volume_alert");
        // Declared outside the try so that the finally block can close the cursor whatever
        // happens.
        Cursor wirelessCursor = null;

        try {
            wirelessCursor =
                    wirelessBuilder.query(
                            wirelessDatabase.db,
                            AlertDatabase.WirelessVolumeColumns.COLUMNS,
                            (String) null,
                            (String[]) null,
                            (String) null,
                            (String) null,
                            (String) null);

            while (wirelessCursor.moveToNext()) {
                BaseAlert alert = new WiFiVolumeAlertImpl();
                alert.timeout = wirelessCursor.getLong(wirelessCursor.getColumnIndex("id"));
                alert.name = wirelessCursor.getString(wirelessCursor.getColumnIndex("name"));
                alert.startTime = wirelessCursor.getLong(wirelessCursor.getColumnIndex("creation_date"));
                alert.endTime = wirelessCursor.getLong(wirelessCursor.getColumnIndex("last_triggered_date"));
                alert.valid = wirelessCursor.getInt(wirelessCursor.getColumnIndex("is_enabled")) == 1;
                alert.active = wirelessCursor.getInt(wirelessCursor.getColumnIndex("can_show")) == 1;
                VolumeThresholdRuleImpl rule =
                        (VolumeThresholdRuleImpl) alert.timeThresholdRule;
                rule.threshold = wirelessCursor.getLong(wirelessCursor.getColumnIndex("rule_value"));
                rule.count = wirelessCursor.getInt(wirelessCursor.getColumnIndex("rule_unit"));
                alert.durationRule.threshold =
                        RulePeriod.values()[wirelessCursor.getInt(wirelessCursor.getColumnIndex("rule_period"))];
                alert.percentageRule.threshold =
                        wirelessCursor.getInt(wirelessCursor.getColumnIndex("use_historical_data")) == 1;
                alert.activityRule.threshold =
                        wirelessCursor.getInt(wirelessCursor.getColumnIndex("show_notification")) == 1;
                wirelessAlerts.add(alert);
            }

            wirelessCursor.close();

        } catch (IllegalStateException ex) {

            AlertDatabase.logQueryError("wireless_volume_alert", ex);

        } finally {

            if (wirelessCursor != null) {
                wirelessCursor.close();
            }
        }

        volumeList.addAll(wirelessAlerts);
        // Replacing the list object means a list taken from volumeAlerts before doStart no longer
        // follows the manager.
        volumeAlerts = volumeList;
        alertDatabase = database;

        alerts = new ArrayList(4);
        builder = new SQLiteQueryBuilder();
        builder.setTables("battery_alert");

        try {
            Cursor cursor =
                    builder.query(
                            alertDatabase.db,
                            AlertDatabase.BatteryColumns.COLUMNS,
                            (String) null,
                            (String[]) null,
                            (String) null,
                            (String) null,
                            (String) null);

            while (cursor.moveToNext()) {
                BaseAlert alert = new BatteryAlert();
                alert.timeout = cursor.getLong(cursor.getColumnIndex("id"));
                alert.name = cursor.getString(cursor.getColumnIndex("name"));
                alert.startTime = cursor.getLong(cursor.getColumnIndex("creation_date"));
                alert.endTime = cursor.getLong(cursor.getColumnIndex("last_triggered_date"));
                alert.valid = cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1;
                alert.active = cursor.getInt(cursor.getColumnIndex("can_show")) == 1;
                PercentageThresholdRuleImpl rule =
                        (PercentageThresholdRuleImpl) alert.timeThresholdRule;
                // Battery thresholds are doubles, matching the Double saved by setListener.
                rule.threshold = cursor.getDouble(cursor.getColumnIndex("rule_value"));
                alert.percentageRule.threshold =
                        cursor.getInt(cursor.getColumnIndex("use_historical_data")) == 1;
                alert.activityRule.threshold =
                        cursor.getInt(cursor.getColumnIndex("show_notification")) == 1;
                alerts.add(alert);
            }

            cursor.close();

        } catch (IllegalStateException ex) {

            AlertDatabase.logQueryError("battery_alert", ex);
        }

        batteryAlerts = alerts;
        alertDatabase = database;

        alerts = new ArrayList(4);
        builder = new SQLiteQueryBuilder();
        builder.setTables("no_coverage_alert");

        try {
            Cursor cursor =
                    builder.query(
                            alertDatabase.db,
                            AlertDatabase.NoCoverageColumns.COLUMNS,
                            (String) null,
                            (String[]) null,
                            (String) null,
                            (String) null,
                            (String) null);

            while (cursor.moveToNext()) {
                BaseAlert alert = new NoCoverageAlert();
                alert.timeout = cursor.getLong(cursor.getColumnIndex("id"));
                alert.name = cursor.getString(cursor.getColumnIndex("name"));
                alert.startTime = cursor.getLong(cursor.getColumnIndex("creation_date"));
                alert.endTime = cursor.getLong(cursor.getColumnIndex("last_triggered_date"));
                alert.valid = cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1;
                alert.active = cursor.getInt(cursor.getColumnIndex("can_show")) == 1;
                TimeThresholdRuleImpl rule =
                        (TimeThresholdRuleImpl) alert.timeThresholdRule;
                rule.threshold = cursor.getLong(cursor.getColumnIndex("rule_value"));
                rule.count = cursor.getInt(cursor.getColumnIndex("rule_unit"));
                // getHistory and setNoCoverageDuration match this slot against elapsedTimes
                // indexes.
                alert.simRule.threshold = cursor.getInt(cursor.getColumnIndex("sim_slot_number"));
                alert.activityRule.threshold =
                        cursor.getInt(cursor.getColumnIndex("show_notification")) == 1;
                alerts.add(alert);
            }

            cursor.close();

        } catch (IllegalStateException ex) {

            AlertDatabase.logQueryError("no_coverage_alert", ex);
        }

        noCoverageAlerts = alerts;
        // Call-duration alerts are loaded by AlertDatabase itself instead of by a query here.
        callDurationAlerts = database.loadCallDurationAlerts();
        ArrayList loadedVolumeAlerts = volumeAlerts;
        ArrayList all = allAlerts;
        // allAlerts gets the kinds in the order volume, battery, no coverage, call duration.
        // findClosestAlert keeps the first of equal values, so this order settles ties.
        all.addAll(loadedVolumeAlerts);
        all.addAll(batteryAlerts);
        all.addAll(noCoverageAlerts);
        all.addAll(callDurationAlerts);

        // With no alerts at all, there is nothing to refresh or broadcast.
        if (!all.isEmpty()) {

            updateAlertStates(all);

            BaseAlert alert = findClosestAlert();

            if (alert != null) {
                broadcastClosestAlert(alert);
            }
        }

        // Samples reach update only from here on, after every list has been loaded.
        observable.addObserver(this);
    }

    /**
     * Copies each SIM slot's elapsed time into the no-coverage alerts on that slot, then refreshes
     * and returns the live noCoverageAlerts list. Example: with elapsedTimes [30000, -1], an alert
     * on slot 0 gets lastValue 30000 and one on slot 1 gets -1. An alert whose slot is null, or at
     * or beyond elapsedTimes.size(), keeps its previous lastValue.
     */
    @Override
    public final ArrayList getHistory() {
        int index = 0;

        while (index < this.elapsedTimes.size()) {

            int simIndex = 0;
            ArrayList noCoverageAlerts = this.noCoverageAlerts;

            while (simIndex < noCoverageAlerts.size()) {

                NoCoverageAlert alert = (NoCoverageAlert)noCoverageAlerts.get(simIndex);
                Integer simSlotNumber = (Integer)alert.simRule.threshold;

                if (simSlotNumber != null && simSlotNumber.intValue() == index) {
                  alert.lastValue =  (Long) this.elapsedTimes.get(index);
                }

                simIndex++;
            }

            index++;
        }

        updateAlertStates(this.noCoverageAlerts);
        return this.noCoverageAlerts;
    }

    /**
     * Deletes an alert's row and drops the matching object from its kind's list and from
     * allAlerts. An alert with timeout -1 never had a row, so nothing happens. Memory changes only
     * when exactly one row was deleted. The object removed is the stored one of the same kind and
     * id, which need not be the instance passed in.
     */
    @Override
    public final void removeListener(BaseAlert alert) {
        switch (AlertTypeResolver.resolveType(alert)) {
            case 0: {
                alert = (CellularVolumeAlertImpl) alert;
                AlertDatabase db = database;

                if (alert.timeout != -1L) {

                    // Deleting by id alone is enough in the database, because each kind has its
                    // own table.
                    int rowsDeleted = db.db.delete("cellular_volume_alert", "id == ?", new String[]{String.valueOf(alert.timeout)});

                    if (rowsDeleted == 1) {

                        Iterator iterator = this.volumeAlerts.iterator();

                        while (iterator.hasNext()) {

                            BaseAlert baseAlert = (BaseAlert)iterator.next();

                            if (baseAlert instanceof CellularVolumeAlertImpl) {
                                if (baseAlert.timeout == alert.timeout) {
                                    // allAlerts.remove drops the first element equal to the stored
                                    // object. The iterator then removes it from volumeAlerts, and
                                    // break stops after the first match.
                                    allAlerts.remove(baseAlert);
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 1: {
                alert = (WiFiVolumeAlertImpl) alert;
                AlertDatabase db = database;

                if (alert.timeout != -1L) {

                    int rowsDeleted = db.db.delete("wireless_volume_alert", "id == ?", new String[]{String.valueOf(alert.timeout)});

                    if (rowsDeleted == 1) {

                        Iterator iterator = this.volumeAlerts.iterator();

                        while (iterator.hasNext()) {

                            BaseAlert baseAlert = (BaseAlert)iterator.next();

                            if (baseAlert instanceof WiFiVolumeAlertImpl) {
                                if (baseAlert.timeout == alert.timeout) {
                                    allAlerts.remove(baseAlert);
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 2: {
                alert = (RoamingVolumeAlert) alert;
                AlertDatabase db = database;

                if (alert.timeout != -1L) {

                    int rowsDeleted = db.db.delete("roaming_volume_alert", "id == ?", new String[]{String.valueOf(alert.timeout)});

                    if (rowsDeleted == 1) {

                        Iterator iterator = this.volumeAlerts.iterator();

                        while (iterator.hasNext()) {

                            BaseAlert baseAlert = (BaseAlert)iterator.next();

                            if (baseAlert instanceof RoamingVolumeAlert) {
                                if (baseAlert.timeout == alert.timeout) {
                                    allAlerts.remove(baseAlert);
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                alert = (ApplicationVolumeAlert) alert;
                AlertDatabase db = database;

                if (alert.timeout != -1L) {

                    int rowsDeleted = db.db.delete("application_volume_alert", "id == ?", new String[]{String.valueOf(alert.timeout)});

                    if (rowsDeleted == 1) {

                        Iterator iterator = this.volumeAlerts.iterator();

                        while (iterator.hasNext()) {

                            BaseAlert baseAlert = (BaseAlert)iterator.next();

                            if (baseAlert instanceof ApplicationVolumeAlert && baseAlert.timeout == alert.timeout) {
                                allAlerts.remove(baseAlert);
                                iterator.remove();
                                break;
                            }
                        }
                    }
                }
                break;
            }
            case 4: {
                alert = (NoCoverageAlert) alert;
                AlertDatabase db = database;

                if (alert.timeout != -1L) {

                    int rowsDeleted = db.db.delete("no_coverage_alert", "id == ?", new String[]{String.valueOf(alert.timeout)});

                    if (rowsDeleted == 1) {

                        Iterator iterator = this.noCoverageAlerts.iterator();

                        while (iterator.hasNext()) {

                            BaseAlert baseAlert =(NoCoverageAlert) iterator.next();

                            if (baseAlert.timeout == alert.timeout) {
                                allAlerts.remove(baseAlert);
                                iterator.remove();
                                break;
                            }
                        }
                    }
                }

                // no coverage alert left: the timers are no longer needed
                if (this.noCoverageAlerts.isEmpty()) {
                    // Runs whether or not a row was deleted. With two timers it turns elapsedTimes
                    // [30000, -1] into [-1, -1, 30000, -1].
                    this.resetTimers();
                }
                break;
            }
            case 5: {
                alert = (VoiceCallDurationAlert) alert;
                AlertDatabase db = database;

                if (alert.timeout != -1L) {

                    int rowsDeleted = db.db.delete("outgoing_call_duration_alert", "id == ?", new String[]{String.valueOf(alert.timeout)});

                    if (rowsDeleted == 1) {

                        Iterator iterator = this.callDurationAlerts.iterator();

                        while (iterator.hasNext()) {

                            // Every entry here is a VoiceCallDurationAlert, so the id alone
                            // identifies the match.
                            BaseAlert baseAlert =(VoiceCallDurationAlert) iterator.next();

                            if (baseAlert.timeout == alert.timeout) {
                                allAlerts.remove(baseAlert);
                                iterator.remove();
                                break;
                            }
                        }
                    }
                }
                break;
            }
            case 6: {
                alert = (BatteryAlert) alert;
                AlertDatabase db = database;

                if (alert.timeout != -1L) {

                    int rowsDeleted = db.db.delete("battery_alert", "id == ?", new String[]{String.valueOf(alert.timeout)});

                    if (rowsDeleted == 1) {

                        Iterator iterator = this.batteryAlerts.iterator();

                        while (iterator.hasNext()) {

                            BaseAlert baseAlert =(BatteryAlert) iterator.next();

                            if (baseAlert.timeout == alert.timeout) {
                                allAlerts.remove(baseAlert);
                                iterator.remove();
                                break;
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Undoes doStart. It stops events, detaches the cubes so their refresh paths skip this
     * manager, and empties every list in place. It also stops all timers and stops observing. The
     * tables are not touched, so a later doStart reloads the same alerts.
     */
    @Override
    public final void doConfigure(EventType2 eventId) {
        eventRegistry.unregisterCallback(this);

        try {
            LogUtils.logVerbose("ALERTING", "unregisterCubesListener()");
            ((BatteryAlertTable) cubeRegistry.getCube(BatteryAlertTable.class)).alertManager = null;
            ((VoiceAlertCube) cubeRegistry.getCube(VoiceAlertCube.class)).alertManager = null;
            ((AlertAppsVolumeTable) cubeRegistry.getCube(AlertAppsVolumeTable.class))
                    .alertManager = null;

        } catch (CheckedFailureException ex) {

            LogUtils.logWarning("ALERTING", ex.toString());
        }

        // Lists are cleared in place, so lists already handed out by getAllAlerts,
        // getActiveAlerts, getHistory and getPendingAlerts become empty too.
        volumeAlerts.clear();
        batteryAlerts.clear();
        noCoverageAlerts.clear();
        callDurationAlerts.clear();
        allAlerts.clear();
        resetTimers();
        observable.deleteObserver(this);
    }

    /**
     * Routes each event by its data model. Package events go into AlertAppsVolumeTable and refresh
     * the volume alerts; cube KPI events drive the no-coverage timers. Each branch runs only while
     * alerts of its kind exist. A CheckedFailureException from getCube is logged and ends the
     * handling of that event.
     */
    @Override
    public final void dispatchEvent(EventType2 eventId, long timestamp, boolean fromCache, EQKpiEventInterface dataModel, EQSnapshotKpi kpi) {
        try {

             if (dataModel instanceof PackageEvent) {

                    if (!volumeAlerts.isEmpty()) {

                            LogUtils.logInfo("ALERTING", "onEvent(ID: " + eventId + ", cache: " + fromCache + ", KPI: " + dataModel);

                            AlertAppsVolumeTable volumeTable = (AlertAppsVolumeTable) cubeRegistry.getCube(AlertAppsVolumeTable.class);

                            if (dataModel instanceof PackageEvent) {
                                    volumeTable.upsert(false, (PackageEvent) dataModel, "DATE", new EmptyCallback());
                                    // The refresh goes through volumeTable.alertManager, which
                                    // doStart sets and doConfigure clears. After doConfigure, the
                                    // event is still stored but no alert is refreshed.
                                    AlertManager alertingDatabase = volumeTable.alertManager;
                                    if (alertingDatabase != null) {
                                        LogUtils.logDebug("ALERTING", "onNewVolumeData()");
                                        alertingDatabase.updateAlertStates(alertingDatabase.volumeAlerts);
                                    }

                            } else {

                                volumeTable.getClass();
                            }
                    }

             }

             // This test is independent of the one above, so a model that is both kinds is handled
             // by both branches.
             if (dataModel instanceof CubeKpiEvent) {

                    if (!this.noCoverageAlerts.isEmpty()) {
                        LogUtils.logInfo("ALERTING", "onEvent(ID: " + eventId + ", cache: " + fromCache + ", KPI: " + dataModel);
                        this.onKpiEvent((CubeKpiEvent) dataModel);
                    }
             }

        } catch (CheckedFailureException ex) {

            LogUtils.logWarning("ALERTING", ex.getMessage());
        }
    }

    /**
     * records a no-coverage duration. It replaces index 0 of elapsedTimes and is written only
     * to alerts on SIM slot 0. Example: elapsedTimes [-1, -1] becomes [30000, -1] after
     * setNoCoverageDuration(30000).
     */
    public final void setNoCoverageDuration(long duration) {
        ArrayList times = this.elapsedTimes;
        // With no SIM slots the list is empty, so the duration is appended to make index 0 exist.
        if (times.isEmpty()) {
            times.add(duration);
        } else {
            times.set(0, duration);
        }
        LogUtils.logDebug("ALERTING", "noCoverageDurationTime(" + duration + ")");

        for (int i = 0; i < this.noCoverageAlerts.size(); i++) {

            NoCoverageAlert alert = (NoCoverageAlert) this.noCoverageAlerts.get(i);

            // Only alerts on slot 0 receive the duration; an alert with a null slot is skipped.
            if (alert.simRule.threshold != null && ((Integer) alert.simRule.threshold).intValue() == 0) {
                alert.lastValue = duration;
            }
        }

        // Refreshing here lets a no-coverage alert whose value reached 1.0 be broadcast as
        // completed.
        updateAlertStates(this.noCoverageAlerts);
    }

    /**
     * Filters the Wi-Fi volume alerts into a new list and refreshes them before returning it.
     */
    @Override
    public final ArrayList getQueuedAlerts() {
        ArrayList list = new ArrayList();
        ArrayList volumeAlerts = this.volumeAlerts;
        for (int i = 0; i < volumeAlerts.size(); i++) {
            BaseAlert alert = (BaseAlert) volumeAlerts.get(i);
            if (alert instanceof WiFiVolumeAlertImpl) list.add((WiFiVolumeAlertImpl) alert);
        }
        updateAlertStates(list);
        return list;
    }

    // Recomputes each alert's value for the billing period and broadcasts alerts that just completed.
    public final void updateAlertStates(List alerts) {

        // Works on whatever list it is given, live or copied. Each alert's new value comes from
        // durationForPeriod with the billing period stored under the settings context.
        for (BaseAlert alert : (List<BaseAlert>) alerts) {

            double duration = alert.durationForPeriod((EQBillingPeriod) FileUtils.loadObject(this.settings.context, "com.v3d.equalone.billing_period"));

            // Only a change of value can trigger a broadcast, so an alert that stays at or above
            // 1.0 is not reported again on later refreshes.
            if (alert.value != duration) {
                alert.value = duration;
                // A value of 1.0 or more counts as reached. Example: going from 0.8 to 1.2 with
                // the activity rule active sends ACTION_COMPLETED_ALERT and clears active, and a
                // later drop to 0.5 sets active again. With the activity rule inactive, 1.2 is
                // stored but nothing is sent.
                if (duration >= 1.0 && alert.isActivityRuleActive()) {

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("EXTRA_ALERT", alert);
                    Context context = this.appContext;
                    this.broadcaster.sendBroadcast(context, "ACTION_COMPLETED_ALERT", bundle);
                    alert.active = false;

                } else if (duration < 1.0) {
                    alert.active = true;
                }
            }
        }

        // The closest alert comes from allAlerts, not only from the list passed in. It is
        // broadcast after every refresh, even when no value changed.
        BaseAlert alert = this.findClosestAlert();
        if (alert != null) {
            this.broadcastClosestAlert(alert);
        }
    }

    /**
     * Matches on both EQWiFiVolumeAlert and id, as the other volume lookups do.
     */
    @Override
    public final EQWiFiVolumeAlert getWifiVolumeAlert(long id) {
        ArrayList volumeAlerts = this.volumeAlerts;
        for (int i = 0; i < volumeAlerts.size(); i++) {
            BaseAlert alert = (BaseAlert) volumeAlerts.get(i);
            if (alert instanceof EQWiFiVolumeAlert && alert.timeout == id)
                return (EQWiFiVolumeAlert) alert;
        }
        return null;
    }

    /**
     * Starts or stops the no-coverage timers from the roaming type of a cube KPI event. Only
     * events for SIM slot 0 have any effect, and those act on every timer. Roaming-type ordinals
     * 1, 2, 3, 6 and 8 start them, and any other ordinal stops them.
     */
    public final void onKpiEvent(CubeKpiEvent kpi) {
        int cubeId = kpi.getSimIdentifier().slotIndex;

        // these states start the timers, every other state stops them
        switch (kpi.getRoamingType().ordinal()) {
            case 1:
            case 2:
            case 3:
            case 6:
            case 8: {
                ArrayList timers = this.timers;
                for (int i = 0; i < timers.size(); i++) {
                    AlertTimer alertTimer = (AlertTimer) timers.get(i);
                    if (cubeId == 0) {

                        // running is tested and set under the timer's lock, so two start requests
                        // cannot both schedule ticks. A timer that is already running keeps its
                        // original startTime.
                        synchronized (alertTimer) {
                            if (!alertTimer.running) {
                                alertTimer.running = true;
                                alertTimer.startTime = System.currentTimeMillis();
                                // The first TimerTick runs 10 seconds after the start, then every
                                // 10 seconds at a fixed rate.
                                alertTimer.future =
                                        alertTimer.executor.scheduleAtFixedRate(
                                                new TimerTick(alertTimer),
                                                10L,
                                                10L,
                                                TimeUnit.SECONDS);
                            }
                        }
                    }
                }
                break;
            }
            default: {
                ArrayList timers = this.timers;
                for (int i = 0; i < timers.size(); i++) {
                    AlertTimer alertTimer = (AlertTimer) timers.get(i);
                    if (cubeId == 0) {
                        alertTimer.stop();
                        // Each stop pushes -1 in front of elapsedTimes, even for a timer that was
                        // not running. With one timer, [30000] becomes [-1, 30000].
                        this.elapsedTimes.add(0, -1L);
                    }
                }
                break;
            }
        }
    }

    /**
     * Logs the alert's id and type, then sends ACTION_CLOSEST_ALERT from the application context
     * with the alert as the Parcelable extra EXTRA_ALERT.
     */
    public final void broadcastClosestAlert(BaseAlert alert) {
        LogUtils.logInfo(
                "ALERTING",
                "Alert is closest ID: " + alert.timeout + ", service: " + alert.type);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_ALERT", alert);
        Context context = this.appContext;
        this.broadcaster.sendBroadcast(context, "ACTION_CLOSEST_ALERT", bundle);
    }

    @Override
    public final String getLabel() {
        return "ALERTING";
    }

    /**
     * Picks the alert in allAlerts with the highest value. On ties the earlier one wins, because
     * only a strictly greater value replaces it. Example: values 0.3, 0.9, 0.9 give the second
     * alert. Returns null only when allAlerts is empty.
     */
    public final BaseAlert findClosestAlert() {
        ArrayList allAlerts = this.allAlerts;
        BaseAlert closest = null;
        for (int i = 0; i < allAlerts.size(); i++) {
            BaseAlert alert = (BaseAlert) allAlerts.get(i);
            if (closest == null || alert.value > closest.value) {
                closest = alert;
            }
        }
        return closest;
    }

    /**
     * Swaps oldAlert for newAlert at the same index in allAlerts. indexOf compares with equals and
     * takes the first match. When nothing matches, allAlerts stays as it was and newAlert is not
     * added.
     */
    private void replaceInAllAlerts(Object oldAlert, BaseAlert newAlert) {
        int index = allAlerts.indexOf(oldAlert);
        if (index >= 0) {
            allAlerts.set(index, newAlert);
        }
    }

    /**
     * Stops every timer and pushes one -1 per timer onto the front of elapsedTimes. doConfigure
     * calls it, and so does removeListener once no no-coverage alert is left.
     */
    public final void resetTimers() {
        ArrayList timers = this.timers;
        for (int i = 0; i < timers.size(); i++) {
            ((AlertTimer) timers.get(i)).stop();
            this.elapsedTimes.add(0, -1L);
        }
    }

    /**
     * cube samples arrive here from KpiResultObservable. Battery samples feed BatteryAlertTable
     * while battery alerts exist. Call-state events in SLM mode feed VoiceAlertCube while
     * call-duration alerts exist. Refreshes go through each cube's alertManager, which is null
     * after doConfigure.
     */
    @Override
    public final void update(Observable observable, Object data) {
        if (observable instanceof KpiResultObservable) {
            if (data instanceof SessionMarker) {
                SessionMarker dataModel = (SessionMarker) data;
                LogUtils.logVerbose("ALERTING", "notifyAlertingCubes(" + String.valueOf(dataModel.getClass()) + ")");

                try {
                    // Battery samples are written only while battery alerts exist; with none, the
                    // cube gets no data.
                    if (!batteryAlerts.isEmpty()) {
                        CubeRegistry registry = cubeRegistry;
                        BatteryAlertTable table = (BatteryAlertTable) registry.getCube(BatteryAlertTable.class);

                        if (dataModel instanceof BatteryDataSample) {
                            table.update(dataModel, "TIMESTAMP");
                            AlertManager alerting = table.alertManager;
                            if (alerting != null) {
                                LogUtils.logDebug("ALERTING", "onNewBatteryData()");
                                alerting.updateAlertStates(alerting.batteryAlerts);
                            }
                        } else {

                            table.getClass();
                        }
                    }

                    if (!callDurationAlerts.isEmpty()) {

                        CubeRegistry registry = cubeRegistry;
                        VoiceAlertCube cube = (VoiceAlertCube) registry.getCube(VoiceAlertCube.class);
                        cube.getClass();

                        if (dataModel instanceof EQVoiceKpi) {
                            // Only voice KPIs in SLM mode are written to the cube; KPIs in other
                            // modes are dropped.
                            if (((EQVoiceKpi) dataModel).getMode() == KpiMode.SLM) {
                                cube.update(dataModel, "DATE");
                                AlertManager alerting = cube.alertManager;
                                if (alerting != null) {

                                    LogUtils.logDebug("ALERTING", "onNewVoiceData()");
                                    alerting.updateAlertStates(alerting.callDurationAlerts);
                                }
                            }
                        }
                    }
                } catch (CheckedFailureException ex) {

                    // One CheckedFailureException, from either getCube, ends this sample, so a
                    // battery cube failure also skips the voice cube.
                    LogUtils.logWarning("ALERTING", ex.getMessage());
                }
            }
        }
    }

    /**
     * Builds a new set on each call holding EVENT_APP_VOLUME and RADIO_NETSTAT_CHANGED, so a
     * caller may change it without affecting later calls.
     */
    @Override
    public final HashSet getSubEvents() {
        EventTypeSet events = new EventTypeSet();
        events.add(EventType2.EVENT_APP_VOLUME);
        events.add(EventType2.RADIO_NETSTAT_CHANGED);
        return events;
    }
}
