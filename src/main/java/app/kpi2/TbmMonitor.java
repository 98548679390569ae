/*
 * Runs TBM KPI monitoring for one SIM slot. Naming, GPS configuration, saving and reporting are
 * left to subclasses, while this class schedules the shared work on the executor. startMonitoring
 * reports a fresh snapshot when no persisted KPI exists. onAlarm reloads the persisted KPI, saves
 * a new one when it is under a day old, then reports. stopMonitoring saves a final KPI for a ready
 * SIM or an SSM step and deletes the persisted file. collectGps2 queues KPIs on the GPS collector,
 * starts it if allowed and blocks on latch. splitByDay cuts a KPI into per-day KPIs.
 */
package app.kpi2;

import android.content.Context;
import android.os.Bundle;

import app.sim.SimIdentifier;
import dorberen.GpsConfiguration;
import logging.Logger;
import network.EQSimStatus;
import gps.GpsStatus;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import event.model.EventType2;

public abstract class TbmMonitor {

    /**
     * Feeds the snapshots built for this slot and the GPS collector, and its configManager is
     * where sendKpi sends.
     */
    public final KpiProviderHost session;
    /**
     * Only its type is checked here: an SsmStepState lets stopMonitoring save even without a ready
     * SIM.
     */
    public final BaseLevelFlag sourceProvider;
    /**
     * Replaced with a fresh count-one latch on each collectGps2 call. The wait in collectGps2 ends
     * early only if this latch reaches zero.
     */
    public CountDownLatch latch;
    /**
     * Supplies slotIndex, which tags log lines, names the GPS collector and selects the SIM for
     * each snapshot.
     */
    public final SimIdentifier monitorConfig;
    public final CancellableExecutor executor;
    /**
     * Supplies the context and fileName that onAlarm reads the persisted KPI from and
     * stopMonitoring deletes.
     */
    public final TbmDataPersister persister;
    public final KpiCallback kpiCollector;
    public final GpsKpiCollector gpsCollector;
    public final KpiRecorder sessionStore;

    /**
     * getDorbeRen() and getMonitorName() run here, before executor, kpiCollector and sessionStore
     * are assigned and before any subclass fields are set, so overrides must not rely on them. The
     * collector tag joins the name and the slot, e.g. "X" on slot 1 gives "X_1".
     */
    public TbmMonitor(
            SimIdentifier monitorConfig,
            TbmDataPersister persister,
            BaseLevelFlag sourceProvider,
            KpiProviderHost session,
            CancellableExecutor executor,
            KpiCallback kpiCollector) {
        super();
        this.monitorConfig = monitorConfig;
        this.sourceProvider = sourceProvider;
        this.persister = persister;
        this.session = session;
        getDorbeRen();
        this.gpsCollector = new GpsKpiCollector(
                getMonitorName() + "_" + monitorConfig.slotIndex,
                session,
                this);
        this.executor = executor;
        this.kpiCollector = kpiCollector;
        this.sessionStore = KpiRecorder.getInstance();
    }

    // Splits the KPI's time span into one KPI per calendar day.
    public static ArrayList splitByDay(EQTbmKpi baseKpi) {
        ArrayList result = new ArrayList();
        // The session id is treated as epoch milliseconds, and the duration is added to it as
        // milliseconds.
        long startTime = baseKpi.getSessionId().longValue();
        long endTime =
                baseKpi.getSessionId().longValue()
                        + (long) baseKpi.getTbmKpiPart().getDuration().intValue();

        int dayCount = 0;
        // If the end is before the start (negative duration), dayCount stays 0 and the original
        // KPI is returned unchanged.
        if (startTime <= endTime) {
            Calendar startCal = Calendar.getInstance();
            Calendar endCal = Calendar.getInstance();
            startCal.setTimeInMillis(startTime);
            endCal.setTimeInMillis(endTime);

            // Fields 1 and 6 are YEAR and DAY_OF_YEAR. In the same year the count is the
            // day-of-year gap, e.g. day 10 to day 12 gives 2, which makes three segments.
            if (startCal.get(1) == endCal.get(1)) {
                dayCount = Math.abs(startCal.get(6) - endCal.get(6));
            } else {
                // With the start not after the end and the years different, this swap always runs,
                // so startCal ends up holding the later date and endCal the earlier one.
                if (endCal.get(1) > startCal.get(1)) {
                    Calendar temp = startCal;
                    startCal = endCal;
                    endCal = temp;
                }
                int currentDay = startCal.get(6);
                int totalDays = 0;
                // Steps the later calendar back one year at a time, adding the length of each year
                // from the earlier year up to the year before the later one. E.g. 31 Dec 2021 (day
                // 365) to 1 Jan 2022 (day 1) adds 365, then 365 - 365 + 1 gives 1.
                while (startCal.get(1) > endCal.get(1)) {
                    startCal.add(1, -1);
                    totalDays = totalDays + startCal.getActualMaximum(6);
                }
                dayCount = totalDays - endCal.get(6) + currentDay;
            }
        }

        // One [start, end] row for each calendar day the span touches, so there are dayCount + 1
        // rows.
        long[][] timestamps = new long[dayCount + 1][2];
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startTime);
        // Fields 12, 13, 14 and 11 are MINUTE, SECOND, MILLISECOND and HOUR_OF_DAY. cal steps from
        // the start day's midnight.
        cal.set(12, 0);
        cal.set(13, 0);
        cal.set(14, 0);
        cal.set(11, 0);

        // Each row except the last runs from the current start to the next midnight (field 5 is
        // DAY_OF_MONTH), and that midnight becomes the next row's start. The last row ends at
        // endTime. E.g. 23:00 for 2 h gives [23:00, 00:00] and [00:00, 01:00].
        for (int i = 0; i <= dayCount; i++) {
            timestamps[i][0] = startTime;
            if (i == dayCount) {
                timestamps[i][1] = endTime;
            } else {
                cal.add(5, 1);
                timestamps[i][1] = cal.getTimeInMillis();
                startTime = cal.getTimeInMillis();
            }
        }

        // A span within a single day returns the original KPI object itself, not a clone.
        if (timestamps.length == 1) {
            result.add(baseKpi);
            return result;
        }

        // Each segment becomes a clone whose session id is the segment start and whose duration is
        // its length in ms, e.g. a 1 h segment gets 3600000.
        for (long[] segment : timestamps) {
            EQTbmKpi kpi = baseKpi.clone();
            kpi.setSessionId(Long.valueOf(segment[0]));
            kpi.getTbmKpiPart().setDuration(segment[1] - segment[0]);
            result.add(kpi);
        }
        return result;
    }

    /**
     * True for exactly six event types: the TBM reserved alarm, the battery, scheduling and
     * roaming protection modes, DQA configuration change, and DQA stopped or killed. Any other
     * value, including null, gives false.
     */
    public static boolean isCriticalAlarm(EventType2 eventType) {
        if (eventType != EventType2.RESERVED_ALARM_TBM
                && eventType != EventType2.BATTERY_PROTECTION_MODE_ACTIVATED
                && eventType != EventType2.DQA_CONFIGURATION_HAS_CHANGED
                && eventType != EventType2.DQA_STOPPED_OR_KILLED
                && eventType != EventType2.SCHEDULING_PROTECTION_MODE) {
            return eventType == EventType2.ROAMING_PROTECTION_MODE;
        }
        return true;
    }

    /**
     * Called from the onAlarm and startMonitoring tasks with the snapshot time and the persisted
     * KPI's values map, or null when no KPI was loaded.
     */
    public abstract void onKpiReady(long ts, EQSnapshotKpi snapshot, HashMap values);

    public abstract void onKpisCollected(ArrayList kpis);

    /**
     * onAlarm passes the KPI from the file and the GPS configuration's isActive() as isForceWrite.
     * stopMonitoring passes null, false and the stop event.
     */
    public abstract void saveKpi(
            long timestamp,
            EQSnapshotKpi snapshot,
            EQTbmKpi previousKpi,
            boolean isForceWrite,
            EventType2 eventType);

    public abstract String getMonitorName();

    /**
     * Called from the constructor and again on each alarm that saves, where isActive() is called
     * on its result, so null there throws NullPointerException inside the task.
     */
    public abstract GpsConfiguration getDorbeRen();

    /**
     * Returns the executor's Future so callers can wait for the reload-save-report task or cancel
     * it.
     */
    public final Future onAlarm(final EQSnapshotKpi snapshot) {
        Logger.logVerbose(
                "ACME-EQ-TBM",
                "["
                        + this.monitorConfig.slotIndex
                        + "], alarm received at : "
                        + snapshot.getTimeStamp());
        Runnable task =
                new Runnable() {
                    @Override
                    public final void run() {
                        TbmDataPersister persister = TbmMonitor.this.persister;
                        Context context = persister.context;
                        String file = persister.fileName;
                        EQTbmKpi kpiFromFile = null;
                        // A missing file leaves kpiFromFile null, so kpiDate becomes 0 and the
                        // elapsed time is the full snapshot timestamp.
                        if (FileUtils.fileExists(context, file)) {
                            kpiFromFile = (EQTbmKpi) FileUtils.loadObject(context, file);
                        } else {
                            Logger.logDebug("TbmDataPersister", "Didn't find existing file");
                        }

                        long timeStamp = snapshot.getTimeStamp();
                        long kpiDate =
                                kpiFromFile != null
                                        ? kpiFromFile.getSessionId().longValue()
                                        : 0L;
                        long timeDiff = Math.abs(timeStamp - kpiDate);
                        Logger.logVerbose(
                                "ACME-EQ-TBM",
                                "absolute elapsed time : "
                                        + timeDiff
                                        + " , max allowed : "
                                        + 86400000L);

                        // Saves only when the snapshot lies within 86400000 ms (24 h) of the
                        // persisted session id, in either direction. Without a file the difference
                        // is the timestamp itself, so any timestamp at least a day past the epoch
                        // is not saved.
                        if (timeDiff < 86400000L) {
                            TbmMonitor.this.saveKpi(
                                    timeStamp,
                                    snapshot,
                                    kpiFromFile,
                                    TbmMonitor.this.getDorbeRen().isActive(),
                                    EventType2.RESERVED_ALARM_TBM);
                        }

                        // onKpiReady runs whether or not a save happened. It gets the persisted
                        // values map, or null when no file existed.
                        if (kpiFromFile != null) {
                            TbmMonitor.this.onKpiReady(
                                    snapshot.getTimeStamp(),
                                    snapshot,
                                    kpiFromFile.getTbmKpiPart().getValues());
                        } else {
                            TbmMonitor.this.onKpiReady(snapshot.getTimeStamp(), snapshot, null);
                        }
                    }
                };
        return this.executor.submit(task);
    }

    /**
     * Wraps the KPI and its Bundle in a BundledRequest and sends it through the session's
     * configManager.
     */
    public final void sendKpi(EQKpiBase kpi, Bundle contentObject) {
        JsonUtil.send(new BundledRequest(contentObject, kpi), this.session.configManager);
    }

    /**
     * The work runs on the executor and its Future is dropped, so callers cannot wait for the
     * final save or the file deletion.
     */
    public final void stopMonitoring(final EventType2 eventType) {
        Logger.logVerbose(
                "ACME-EQ-TBM",
                "["
                        + getClass().getSimpleName()
                        + "], "
                        + this.monitorConfig.slotIndex
                        + " monitoring stopped ");
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                EQSnapshotKpi tempSnapshot = new EQSnapshotKpi();
                KpiRecorder.addSnapshotIndexed(
                        tempSnapshot,
                        TbmMonitor.this.monitorConfig.slotIndex,
                        TbmMonitor.this.session);
                // A final KPI is saved only if this slot's fresh snapshot shows a READY SIM or the
                // provider is an SsmStepState. That KPI has no previous KPI and no forced write.
                boolean isReady = tempSnapshot.getSimInfo().getProtoStatus() == EQSimStatus.READY;
                boolean isSsmStep = TbmMonitor.this.sourceProvider instanceof SsmStepState;

                if (isReady || isSsmStep) {
                    TbmMonitor.this.saveKpi(
                            System.currentTimeMillis(),
                            tempSnapshot,
                            null,
                            false,
                            eventType);
                }

                // The persisted file is deleted whether or not a final KPI was saved, and only
                // after any save call has returned.
                TbmDataPersister persister = TbmMonitor.this.persister;
                Logger.logDebug("TbmDataPersister", "deleteCurrentData()");
                FileUtils.deleteCacheFile(persister.context, persister.fileName);
            }
        };
        this.executor.submit(runnable);
    }

    /**
     * Blocks the calling thread for up to config.searchTime seconds; with a null config the wait
     * timeout is zero.
     */
    public final void collectGps2(final GpsConfiguration config, final ArrayList kpis, EventType2 event) {
        // A new latch on every call, so a countdown on an earlier latch does not release this
        // wait.
        this.latch = new CountDownLatch(1);

        GpsKpiCollector listener = this.gpsCollector;
        Logger.logVerbose(
                "ACME-EQ-GPS", "collectGps() for service : " + listener.tag);
        // Each KPI is paired with the event and added under the pending lock, so the whole batch
        // goes in as a unit for other code holding that lock.
        synchronized (listener.pending) {
            int size = kpis.size();
            for (int i = 0; i < size; i++) {
                EQKpiBase kpi = (EQKpiBase) kpis.get(i);
                listener.pending.add(new AbstractMap.SimpleEntry(kpi, event));
                Logger.logVerbose(
                        "ACME-EQ-GPS",
                        "add the KPI to the waiting list (" + kpi + ")");
            }
        }

        Logger.logVerbose("ACME-EQ-GPS", "startGpsCollect(" + config + ")");
        // If collection is already running, the KPIs simply join the pending list. A null config,
        // an inactive one or a non-positive search time stops collection at once with
        // DISABLE_BY_SERVER status.
        if (listener.collecting.get()) {
            Logger.logInfo("ACME-EQ-GPS", "GPS already running");
        } else if (config == null
                || !config.isActive()
                || config.searchTime <= 0L) {
            Logger.logWarning("ACME-EQ-GPS", "Can't start the GPS, configuration not found");
            listener.stopCollect(new EQGpsKpiPart(GpsStatus.DISABLE_BY_SERVER));
        } else {
            long time = config.searchTime;
            Logger.logVerbose("ACME-EQ-GPS", "Register a callback to the GPS during " + time + " s");
            // Registers the collector, marks it as collecting, and replaces any old timer with one
            // that runs GpsCollectTimeoutTask after searchTime seconds, e.g. 30 becomes 30000 ms.
            listener.scheduler.registerCallback2(listener);
            listener.collecting.set(true);
            if (listener.timer != null) {
                listener.timer.cancel();
            }
            listener.timer = new Timer();
            listener.timer.schedule(new GpsCollectTimeoutTask(listener), time * 1000L);
        }

        try {
            // The wait and the timer use the same searchTime, so without an earlier countdown the
            // wait ends at about the time the timeout task is due. An interrupt ends the wait and
            // is only logged.
            this.latch.await(config != null ? config.searchTime : 0L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Logger.logWarning("ACME-EQ-TBM", e.getLocalizedMessage());
        }
    }

    /**
     * Runs on the executor. onKpiReady gets a fresh snapshot and null values only when
     * loadCurrentData(0L) finds no KPI; otherwise the task does nothing.
     */
    public final void startMonitoring() {
        Logger.logVerbose(
                "ACME-EQ-TBM",
                "["
                        + this.monitorConfig.slotIndex
                        + "], "
                        + getMonitorName()
                        + " monitoring starting");
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                EQTbmKpi kpi = TbmMonitor.this.persister.loadCurrentData(0L);
                if (kpi == null) {
                    long currentTime = System.currentTimeMillis();
                    EQSnapshotKpi tempSnapshot = new EQSnapshotKpi();
                    KpiRecorder.addSnapshotIndexed(
                            tempSnapshot,
                            TbmMonitor.this.monitorConfig.slotIndex,
                            TbmMonitor.this.session);
                    TbmMonitor.this.onKpiReady(currentTime, tempSnapshot, null);
                }
            }
        };
        this.executor.submit(runnable);
    }
}
