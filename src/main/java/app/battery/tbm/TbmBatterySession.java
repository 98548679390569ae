/*
 * Tracks one open battery KPI per SIM as a persisted "current" record, keyed by event code with
 * the last seen value for each key. Event handling runs on the executor: it loads the current
 * record and either initialises a value, or closes the record and opens a fresh one that starts at
 * the event time. finalizeSession stamps the event and duration, adds end info and splits the
 * record with splitByDay. It then either sends each part at once or hands the parts to
 * collectGps2, depending on isFinal. onKpisCollected sends whatever that collection returns.
 */
package app.battery.tbm;

import app.kpi2.JsonUtil;
import android.os.Bundle;

import alerting.log.LogUtils;

import app.sim.SimIdentifier;
import app.test.TestType;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import event.model.EventType2;


import dorberen.GpsConfiguration;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.kpi2.BaseLevelFlag;
import app.kpi2.BundledRequest;
import app.kpi2.CancellableExecutor;
import app.kpi2.EventKeyExtractor;
import app.kpi2.KpiCallback;
import app.kpi2.KpiProviderHost;
import app.kpi2.SsmStepState;
import app.kpi2.TbmDataPersister;
import app.kpi2.TbmMonitor;

public final class TbmBatterySession extends TbmMonitor {

    @Override
    public final GpsConfiguration getDorbeRen() {
        return ((SsmStepState) sourceProvider).step;
    }

    @Override
    public final void saveKpi(long eventTimestamp, EQSnapshotKpi endSnapshot, EQTbmKpi kpiData, boolean isFinal, EventType2 reason) {
        // A caller may pass no KPI; the persisted one is then loaded with the same age argument
        // onEventReceived uses, and nothing happens if none is stored.
        if (kpiData == null) {
            // 48 hours
            kpiData = persister.loadCurrentData(172800000L);
        }
        if (kpiData != null) {
            finalizeSession(kpiData, eventTimestamp, endSnapshot, isFinal, reason);
        }
    }

    @Override
    public final void onKpiReady(long eventTimestamp, EQSnapshotKpi endSnapshot, HashMap startSnapshot) {
        LogUtils.logVerbose("V3D-EQ-TBM_BATTERY", "initCurrentKpi(" + startSnapshot + ")");
        // Opens a new record whose start and end times are both the event time, then saves it as
        // the current one, replacing the previous record.
        final EQTbmKpi kpi = new EQTbmKpi(TestType.TBM_BATTERY);
        sessionStore.setCommonFields(kpi, eventTimestamp, eventTimestamp, -1);
        sessionStore.copyStartInfo(kpi, endSnapshot);

        if (startSnapshot != null) {
            LogUtils.logVerbose("V3D-EQ-TBM_BATTERY", "Init the value with the current value ()");
            // Carries the previous record's values forward, so a new session starts from the last
            // known state rather than an empty map.
            for (Map.Entry<Integer, String> item : (Set<Map.Entry<Integer, String>>) startSnapshot.entrySet()) {
                kpi.getTbmKpiPart().getValues().put(item.getKey(), item.getValue());
            }
        }
        persister.saveCurrentData(kpi);
    }

    @Override
    public final String getMonitorName() {
        return "TBM_BATTERY";
    }

    @Override
    public final void onKpisCollected(ArrayList kpiList) {
        final int slotIndex = monitorConfig.slotIndex;
        LogUtils.logVerbose("V3D-EQ-TBM_BATTERY", "[" + slotIndex + "], gpsCollectDone()");
        // Each entry's key is the KPI to send; its value is only logged.
        for (Object aKpiList : kpiList) {
            AbstractMap.SimpleEntry entry = (AbstractMap.SimpleEntry) aKpiList;
            LogUtils.logDebug("V3D-EQ-TBM_BATTERY", "[" + slotIndex + "], Send KPI: " + entry.getKey());
            LogUtils.logWarning("V3D-EQ-TBM_BATTERY", "[" + slotIndex + "], Event iD from Kpi : " + entry.getValue());
            Bundle bundle = new Bundle();
            bundle.putSerializable("isResult", true);
            bundle.putSerializable("isSpoolerEnabled", true);
            sendKpi((EQKpiBase) entry.getKey(), bundle);
        }
    }

    public final void finalizeSession(EQTbmKpi kpiData, long eventTimestamp, EQSnapshotKpi endSnapshot, boolean isFinal, EventType2 reason) {
        kpiData.setEventId(reason);
        // Duration is set only when the event is not earlier than getSessionId(), and it is
        // measured up to the event time.
        if (eventTimestamp - kpiData.getSessionId() >= 0) {
            kpiData.getTbmKpiPart().setDuration(eventTimestamp - kpiData.getSessionId());
        }
        LogUtils.logVerbose("V3D-EQ-TBM_BATTERY", "finalizeSession with Event : " + reason + ", kpi : " + kpiData);

        sessionStore.copyEndInfo(kpiData, endSnapshot);
        // The split list, not kpiData itself, is what gets sent or collected below.
        final ArrayList finalizedKpis = splitByDay(kpiData);

        // The isFinal flag passed in from onEventReceived is the step configuration's isActive(),
        // so an active configuration routes results through collectGps2 instead of sending them
        // directly.
        if (!isFinal) {
            final Bundle bundle = new Bundle();
            bundle.putSerializable("isResult", true);
            bundle.putSerializable("isSpoolerEnabled", true);

            for (Object finalizedKpi : finalizedKpis) {
                JsonUtil.send(new BundledRequest(bundle, (EQKpiBase) finalizedKpi), session.configManager);
            }
        } else {
            collectGps2(((SsmStepState) sourceProvider).step, finalizedKpis, reason);
        }
    }

    public TbmBatterySession(SimIdentifier simIdentifier, TbmDataPersister persister, BaseLevelFlag source, KpiProviderHost appMetrics, CancellableExecutor executor, KpiCallback eventPool) {
        super(simIdentifier, persister, source, appMetrics, executor, eventPool);
    }

    public final void onEventReceived(final EventType2 reason, final EventType2 subEvent, final long eventTimestamp, final EQKpiEventInterface eventInterface, final EQSnapshotKpi snapshot) {
        LogUtils.logVerbose("V3D-EQ-TBM_BATTERY", "Event received: " + reason + ", " + subEvent + ", " + eventTimestamp + ", " + eventInterface);

        Runnable task = new Runnable() {
            @Override
            public final void run() {
                SimIdentifier id = monitorConfig;
                // Looks up the extractor by reason; when the service mapped a raw event, reason is
                // the configured key and subEvent is the raw type.
                HashMap configMap = ((SsmStepState) sourceProvider).extras;
                EventKeyExtractor extractor = (EventKeyExtractor) configMap.get(reason);
                TbmDataPersister persister = TbmBatterySession.this.persister;

                EQTbmKpi kpiData = persister.loadCurrentData(172800000L);
                // With no current record, the event only opens a new one; this event's value is
                // not stored in it.
                if (kpiData != null) {
                    // A reason with no extractor in the extras is ignored entirely, and nothing is
                    // persisted.
                    if (extractor != null) {
                        sessionStore.copyEndInfo(kpiData, snapshot);
                        HashMap values = kpiData.getTbmKpiPart().getValues();
                        // Values are stored under the reason's numeric code, so each configured
                        // key holds one current value.
                        Integer key = reason.mCode;
                        String oldValue = (String) values.get(key);
                        String newValue = extractor.toKey(eventInterface);

                        // A mapped sub-event always closes the record and reopens it with the same
                        // values; newValue is not stored on this path.
                        if (subEvent != null) {
                            LogUtils.logInfo("V3D-EQ-TBM_BATTERY", "Subevent changes detected, consolidate KPI");
                            boolean isActive = getDorbeRen().isActive();
                            finalizeSession(kpiData, eventTimestamp, snapshot, isActive, reason);
                            onKpiReady(eventTimestamp, snapshot, kpiData.getTbmKpiPart().getValues());
                        } else {
                            // The first value seen for a key is stored in the open record without
                            // closing it.
                            if (oldValue == null) {
                                LogUtils.logInfo("V3D-EQ-TBM_BATTERY", "[" + id.slotIndex + "] Initialize the " + reason + " with " + eventInterface);
                                kpiData.getTbmKpiPart().getValues().put(key, newValue);
                                persister.saveCurrentData(kpiData);
                            } else if (!oldValue.equals(newValue)) {
                                LogUtils.logInfo("V3D-EQ-TBM_BATTERY", "[" + id.slotIndex + "], Changes detected for " + reason + " from " + oldValue + " to : " + newValue);
                                boolean isActive = getDorbeRen().isActive();
                                finalizeSession(kpiData, eventTimestamp, snapshot, isActive, reason);
                                kpiData.getTbmKpiPart().getValues().put(key, newValue);
                                onKpiReady(eventTimestamp, snapshot, kpiData.getTbmKpiPart().getValues());
                            }
                        }
                    }
                } else {
                    onKpiReady(eventTimestamp, snapshot, null);
                }
            }
        };
        executor.submit(task);
    }

}
