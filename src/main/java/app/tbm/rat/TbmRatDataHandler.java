package app.tbm.rat;

import android.os.Bundle;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import alerting.log.LogUtils;
import alerting.util.RadioBearerChangedEvent;
import alerting.util.RadioNetstatChangedEvent;
import app.kpi2.BaseLevelFlag;
import app.kpi2.BundledRequest;
import app.kpi2.CancellableExecutor;
import app.kpi2.EventKeyExtractor;
import app.kpi2.JsonUtil;
import app.kpi2.KpiCallback;
import app.kpi2.KpiProviderHost;
import app.kpi2.ScenarioState;
import app.kpi2.TbmDataPersister;
import app.kpi2.TbmMonitor;
import app.sim.SimIdentifier;
import app.test.TestType;
import dorberen.GpsConfiguration;
import event.model.EventType2;

/**
 * RAT monitor for the TBM_RAT name (one per SIM slot, run by RatAlarmTask): the twin of the DAT
 * monitor TbmDataKpiHandler for TBM_BEARER KPIs and the radio bearer and netstat events. Its
 * config is the tbm_manager_rat ScenarioState built by ConfigurationManager2: settings is the GPS
 * configuration, level the interval in seconds, priority the collect mode and parameters the key
 * extractor of each event type.
 */
public final class TbmRatDataHandler extends TbmMonitor {

    private static final String TAG = "ACME-EQ-TBM_RAT";

    public TbmRatDataHandler(SimIdentifier simIdentifier, TbmDataPersister persister, BaseLevelFlag baseLevelFlag, KpiProviderHost session, CancellableExecutor executor, KpiCallback kpiCollector) {
        super(simIdentifier, persister, baseLevelFlag, session, executor, kpiCollector);
    }

    /** Stamps each KPI with the campaign id, this slot's SIM info and the starting battery, then sends it. */
    public final void sendKpis(List<? extends EQKpiInterface> kpis, Bundle request) {
        int campaign = ((ScenarioState) sourceProvider).version;
        for (EQKpiInterface eqKpi : kpis) {
            EQKpiBase kpi = (EQKpiBase) eqKpi;
            kpi.setCampaignId(campaign);
            session.fillKpiForSim(monitorConfig.slotIndex, kpi.getSimInfos());
            session.fillKpi(kpi.getBatteryInfoStart());
            sendKpi(kpi, request);
        }
    }

    public final void finalizeSession(long testId, EQSnapshotKpi snapshotKpi, EQTbmKpi startKpi, boolean finalKpi, EventType2 eventType) {
        if (startKpi != null) {
            startKpi.setEventId(eventType);
            final long ongoingDuration = testId - startKpi.getSessionId();
            if (ongoingDuration >= 0) {
                startKpi.getTbmKpiPart().setDuration(ongoingDuration);
            }
            LogUtils.logVerbose(TAG, "[" + monitorConfig.slotIndex + "], finalizeSession with Event : " + eventType + ", kpi : " + startKpi);
            sessionStore.copyEndInfo(startKpi, snapshotKpi);
            // Mode 1 sends the KPIs split by day (a final KPI after GPS collection); other modes
            // hand the KPI to the RAT data source for aggregation.
            if (((ScenarioState) sourceProvider).priority == 1) {
                final ArrayList<EQKpiBase> kpis = TbmMonitor.splitByDay(startKpi);
                if (!finalKpi) {
                    Bundle r = new Bundle();
                    r.putSerializable("isResult", true);
                    r.putSerializable("isSpoolerEnabled", true);
                    for (final EQKpiBase eqKpi : kpis) {
                        JsonUtil.send(new BundledRequest(r, eqKpi), session.configManager);
                    }
                } else {
                    collectGps2(((ScenarioState) sourceProvider).settings, kpis, eventType);
                }
            } else {
                LogUtils.logInfo(TAG, "Aggregate KPI: " + startKpi.formatKpi());
                if (kpiCollector != null) {
                    // A critical alarm flushes the slot's aggregated data once it is inserted.
                    kpiCollector.onTbmKpi(startKpi, TbmMonitor.isCriticalAlarm(eventType) ? new InsertCallback(this) : null);
                }
            }
        }
    }

    @Override
    public final void saveKpi(long testId, EQSnapshotKpi snapshotKpi, EQTbmKpi startKpi, boolean finalKpi, EventType2 eventType) {
        if (startKpi == null) {
            // 48 hours
            startKpi = persister.loadCurrentData(172800000L);
        }
        finalizeSession(testId, snapshotKpi, startKpi, finalKpi, eventType);
    }

    @Override
    public final void onKpiReady(long testId, EQSnapshotKpi snapshotKpi, HashMap kpiValues) {
        final int simSlot = monitorConfig.slotIndex;
        LogUtils.logVerbose(TAG, "[" + simSlot + "], initCurrentKpi(" + kpiValues + ")");
        final EQTbmKpi startupKpi = new EQTbmKpi(TestType.TBM_BEARER);
        sessionStore.setCommonFields(startupKpi, testId, testId, -1);
        sessionStore.copyStartInfo(startupKpi, snapshotKpi);
        if (kpiValues != null && kpiValues.size() > 0) {
            for (Map.Entry<Integer, String> entry : ((HashMap<Integer, String>) kpiValues).entrySet()) {
                startupKpi.getTbmKpiPart().getValues().put(entry.getKey(), entry.getValue());
            }
        } else {
            // Seeded from the start snapshot: the bearer and the network state the events track.
            RadioBearerChangedEvent bearer = new RadioBearerChangedEvent(startupKpi.getTechnologyStart().getTechnologyBearer(), monitorConfig);
            startupKpi.getTbmKpiPart().addValue(EventType2.RADIO_BEARER_CHANGED, buildValue(EventType2.RADIO_BEARER_CHANGED, bearer));
            RadioNetstatChangedEvent netstat = new RadioNetstatChangedEvent(startupKpi.getRadioInfoStart().getNetworkStatus(), monitorConfig);
            startupKpi.getTbmKpiPart().addValue(EventType2.RADIO_NETSTAT_CHANGED, buildValue(EventType2.RADIO_NETSTAT_CHANGED, netstat));
        }
        persister.saveCurrentData(startupKpi);
    }

    /** The slot's aggregated RAT data over the configured interval, sent once inserted. */
    public static void onInsertFinished(TbmRatDataHandler handler) {
        final KpiCallback collector = handler.kpiCollector;
        if (collector != null) {
            Bundle request = new Bundle();
            request.putSerializable("isResult", true);
            handler.sendKpis(collector.getRatData(handler.monitorConfig.slotIndex, ((ScenarioState) handler.sourceProvider).level), request);
        }
    }

    @Override
    public final GpsConfiguration getDorbeRen() {
        return ((ScenarioState) sourceProvider).settings;
    }

    @Override
    public final String getMonitorName() {
        return "TBM_RAT";
    }

    /** The text form of the value comes from the extractor the config registers for this event type. */
    public final String buildValue(final EventType2 eventType2, final EQKpiEventInterface event) {
        return ((EventKeyExtractor) ((ScenarioState) sourceProvider).parameters.get(eventType2)).toKey(event);
    }

    @Override
    public final void onKpisCollected(ArrayList kpis) {
        final int simSlot = monitorConfig.slotIndex;
        LogUtils.logVerbose(TAG, "[" + simSlot + "], gpsCollectDone()");
        for (AbstractMap.SimpleEntry<EQKpiBase, EventType2> entry : (ArrayList<AbstractMap.SimpleEntry<EQKpiBase, EventType2>>) kpis) {
            LogUtils.logDebug(TAG, "[" + simSlot + "], Send KPI: " + entry.getKey());
            final Bundle request = new Bundle();
            request.putSerializable("isResult", true);
            request.putSerializable("isSpoolerEnabled", true);
            // Mode 2 keeps the KPIs in the data source; the alarm entry flushes this slot's
            // aggregated RAT data over the configured interval. Other modes send each KPI at once.
            if (((ScenarioState) sourceProvider).priority != 2) {
                sendKpi(entry.getKey(), request);
            } else if (entry.getValue() == EventType2.RESERVED_ALARM_TBM) {
                if (kpiCollector != null) {
                    sendKpis(kpiCollector.getRatData(simSlot, ((ScenarioState) sourceProvider).level), request);
                }
            } else if (kpiCollector != null) {
                kpiCollector.onBaseKpi(entry.getKey());
            }
        }
    }
}
