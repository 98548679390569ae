/*
 * Builds, stores and finishes an aggregate KPI for one SIM slot that tracks bearer and data-state
 * values. onKpiReady creates a start KPI and saves it through the persister. saveKpi reloads that
 * KPI when none is passed and hands it to finalizeSession, which stamps the event and duration,
 * copies end info, and then either sends it, collects GPS for it, or gives it to the collector.
 * onKpisCollected sends the collected pairs according to the policy's aggregation mode. Every
 * method reads shared state: monitorConfig.slotIndex, sourceProvider cast to VersionedPolicy,
 * kpiCollector, sessionStore and persister.
 */
package app.tbm;

import app.kpi2.JsonUtil;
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
import alerting.util.AggregateBearerChangedEvent;
import alerting.util.AggregateDataStateChangedEvent;
import app.kpi2.BundledRequest;
import app.kpi2.CancellableExecutor;
import app.kpi2.EventKeyExtractor;
import app.kpi2.BaseLevelFlag;
import app.kpi2.KpiCallback;
import app.kpi2.KpiProviderHost;
import app.kpi2.TbmDataPersister;
import app.kpi2.TbmMonitor;
import app.kpi2.VersionedPolicy;
import app.sim.SimIdentifier;
import app.test.TestType;
import event.model.EventType2;
import dorberen.GpsConfiguration;
import network.BearerToken;
import network.DataState;
import network.Generation;
import network.ConnectionState;

public final class TbmDataKpiHandler extends TbmMonitor {

    private static final String TAG = "ACME-EQ-TBM_DAT";

    /**
     * Stamps each KPI with the policy's campaign id, fills its SIM info for this slot and its
     * start battery info, then sends it. The same request Bundle is reused for every KPI in the
     * list.
     */
    public final void sendKpis(List<? extends EQKpiInterface> kpis, Bundle request) {
        int campaign = ((VersionedPolicy) sourceProvider).campaignId;
        for (EQKpiInterface eqKpi : kpis) {
            EQKpiBase kpi = (EQKpiBase) eqKpi;
            kpi.setCampaignId(campaign);
            int simSlot = monitorConfig.slotIndex;
            session.fillKpiForSim(simSlot, kpi.getSimInfos());
            session.fillKpi(kpi.getBatteryInfoStart());
            sendKpi(kpi, request);
        }
    }

    /**
     * Does nothing when startKpi is null. Event id, duration and end info are set before the
     * branch, so every path below gets a completed KPI. Duration is testId minus the session id:
     * testId 5000 and session 2000 give 3000, while testId 1000 and session 2000 give -1000, which
     * is skipped and leaves any earlier duration in place.
     */
    public final void finalizeSession(long testId, EQSnapshotKpi snapshotKpi, EQTbmKpi startKpi, boolean finalKpi, EventType2 eventType) {
        if (startKpi != null) {
            startKpi.setEventId(eventType);
            final long ongoingDuration = testId - startKpi.getSessionId();
            if (ongoingDuration >= 0) {
                startKpi.getTbmKpiPart().setDuration(ongoingDuration);
            }
            LogUtils.logVerbose(TAG, "[" + monitorConfig.slotIndex + "], finalizeSession with Event : " + eventType + ", kpi : " + startKpi);
            sessionStore.copyEndInfo(startKpi, snapshotKpi);

            // In mode 1 the KPI is split by day. Non-final parts are sent at once, each in a new
            // request marked as a result with the spooler on. Final parts go to collectGps2 with
            // the event type and the policy's GPS configuration.
            if (((VersionedPolicy) sourceProvider).aggregationMode == 1) {
                final ArrayList<EQKpiBase> kpis = TbmMonitor.splitByDay(startKpi);
                if (!finalKpi) {
                    Bundle r = new Bundle();
                    r.putSerializable("isResult", true);
                    r.putSerializable("isSpoolerEnabled", true);
                    for (final EQKpiBase eqKpi : kpis) {
                        JsonUtil.send(new BundledRequest(r, eqKpi), session.configManager);
                    }
                } else {
                    collectGps2(((VersionedPolicy) sourceProvider).dorbeRen, kpis, eventType);
                }
            } else {
                // In any other mode, a non-critical event hands the KPI to the collector with no
                // callback. A critical alarm first patches unresolved values and then passes a
                // TbmInsertCallback.
                if (!TbmMonitor.isCriticalAlarm(eventType)) {
                    LogUtils.logInfo(TAG, "Aggregate KPI: " + startKpi.formatKpi());
                    if (kpiCollector != null) {
                        kpiCollector.onTbmKpi(startKpi, null);
                    }
                } else {
                    if (kpiCollector != null) {
                        // This KPI is never sent. It only supplies the two init methods below with
                        // start data, and its begin and end are both set to the current time.
                        EQTbmKpi kpi = new EQTbmKpi(TestType.TBM_BEARER_AGG);
                        final long begin = System.currentTimeMillis();
                        final long end = System.currentTimeMillis();
                        sessionStore.setCommonFields(kpi, begin, end, -1);

                        // 1. Replace an unknown aggregate bearer value
                        String currentAggBearerValue = startKpi.getTbmKpiPart().getValues().get(9);
                        LogUtils.logVerbose(TAG, "Check currentAggBearerValue value before pushing : " + currentAggBearerValue);
                        // The stored value is a string, so the UNKNOWN bearer is compared by its
                        // string form. When it matches, the value is rebuilt from a fresh bearer
                        // aggregate.
                        if (String.valueOf(BearerToken.UNKNOWN).equals(currentAggBearerValue)) {
                            startKpi.getTbmKpiPart().addValue(EventType2.AGGREGATE_BEARER_CHANGED, buildBearerValue(EventType2.AGGREGATE_BEARER_CHANGED, initBearerAggregate(kpi)));
                        }

                        // 2. Replace a data state value that is still 0
                        String currentDataStateValue = startKpi.getTbmKpiPart().getValues().get(13);
                        LogUtils.logVerbose(TAG, "Check datastate value before pushing : " + currentDataStateValue);

                        // A stored "0" is treated the same way and is replaced with a freshly
                        // built data-state value.
                        if (String.valueOf(0).equals(currentDataStateValue)) {
                            startKpi.getTbmKpiPart().addValue(EventType2.AGGREGATE_DATA_STATE_CHANGED, buildBearerValue(EventType2.AGGREGATE_DATA_STATE_CHANGED, initDataStateAggregate(kpi)));
                        }


                        LogUtils.logInfo(TAG, "Aggregate KPI: " + startKpi.formatKpi());
                        // The callback holds this handler, so the collector can act on it after
                        // the insert.
                        TbmInsertCallback analytics = new TbmInsertCallback(this);
                        if (kpiCollector != null) {
                            kpiCollector.onTbmKpi(startKpi, analytics);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void saveKpi(long testId, EQSnapshotKpi snapshotKpi, EQTbmKpi startKpi, boolean finalKpi, EventType2 eventType) {
        // 172800000 ms is 48 hours and is passed as the load argument. If nothing is loaded,
        // startKpi stays null and finalizeSession does nothing.
        if (startKpi == null) {
            startKpi = persister.loadCurrentData(172800000L);
        }
        finalizeSession(testId, snapshotKpi, startKpi, finalKpi, eventType);
    }

    @Override
    public final void onKpiReady(long testId, EQSnapshotKpi snapshotKpi, HashMap kpiValues) {
        final int simSlot = monitorConfig.slotIndex;
        LogUtils.logVerbose(TAG, "[" + simSlot + "], initCurrentKpi(" + kpiValues + ")");
        final EQTbmKpi startupKpi = new EQTbmKpi(TestType.TBM_BEARER_AGG);
        sessionStore.setCommonFields(startupKpi, testId, testId, -1);
        sessionStore.copyStartInfo(startupKpi, snapshotKpi);
        if (kpiValues != null && kpiValues.size() > 0) {
            LogUtils.logVerbose(TAG, "[" + simSlot + "], Init the value with the current value ()");
            for (Map.Entry<Integer, String> entry : ((HashMap<Integer, String>) kpiValues).entrySet()) {
                startupKpi.getTbmKpiPart().getValues().put(entry.getKey(), entry.getValue());
            }
        } else {
            final AggregateBearerChangedEvent bearerStats = initBearerAggregate(startupKpi);
            startupKpi.getTbmKpiPart().addValue(EventType2.AGGREGATE_BEARER_CHANGED, buildBearerValue(EventType2.AGGREGATE_BEARER_CHANGED, bearerStats));

            final AggregateDataStateChangedEvent dataStateStats = initDataStateAggregate(startupKpi);
            startupKpi.getTbmKpiPart().addValue(EventType2.AGGREGATE_DATA_STATE_CHANGED, buildBearerValue(EventType2.AGGREGATE_DATA_STATE_CHANGED, dataStateStats));
        }
        persister.saveCurrentData(startupKpi);
    }

    @Override
    public final GpsConfiguration getDorbeRen() {
        return ((VersionedPolicy) sourceProvider).dorbeRen;
    }

    @Override
    public final String getMonitorName() {
        return "TBM_DAT";
    }

    /**
     * Turns an event into its stored string with the EventKeyExtractor that the policy's extras
     * map holds for the event type. If there is no entry, or it is of another type, the call
     * throws.
     */
    public final String buildBearerValue(final EventType2 eventType2, final EQKpiEventInterface event) {
        return ((EventKeyExtractor) ((VersionedPolicy) sourceProvider).extras.get(eventType2)).toKey(event);
    }

    /**
     * Builds the bearer event from the KPI's start technology bearer. The string built here is
     * only logged, and callers pass the returned event to buildBearerValue again, so the extractor
     * runs twice.
     */
    public final AggregateBearerChangedEvent initBearerAggregate(final EQTbmKpi startupKpi) {
        final AggregateBearerChangedEvent bearerStats = new AggregateBearerChangedEvent(startupKpi.getTechnologyStart().getTechnologyBearer(), monitorConfig);
        final int simSlot = monitorConfig.slotIndex;

        String value = buildBearerValue(EventType2.AGGREGATE_BEARER_CHANGED, bearerStats);
        LogUtils.logVerbose(TAG, "[" + simSlot + "], First Init of Tbm Kpi : " + EventType2.AGGREGATE_BEARER_CHANGED + " = " + value);
        return bearerStats;
    }

    /**
     * When the normalised start bearer is Wi-Fi, the Wi-Fi begin status decides the state.
     * Otherwise the radio begin data status is used directly.
     */
    public final AggregateDataStateChangedEvent initDataStateAggregate(final EQTbmKpi startupKpi) {
        AggregateDataStateChangedEvent dataStateStats = null;
        final int simSlot = monitorConfig.slotIndex;
        if (startupKpi.getTechnologyStart().getProtoTechnologyBearerNorm() == BearerToken.WIFI) {
            DataState state;

            ConnectionState status = startupKpi.getWiFiBegin().getStatus();
            // DISABLED_BY_USER, CONNECTING, CONNECTED and DISCONNECTED each map to the DataState
            // of the same name. Any other status becomes UNKNOWN.
            switch (status) {
                case DISABLED_BY_USER:
                    state = DataState.DISABLED_BY_USER;
                    break;
                case CONNECTING:
                    state = DataState.CONNECTING;
                    break;
                case CONNECTED:
                    state = DataState.CONNECTED;
                    break;
                case DISCONNECTED:
                    state = DataState.DISCONNECTED;
                    break;
                default:
                    state = DataState.UNKNOWN;
                    break;
            }
            dataStateStats = new AggregateDataStateChangedEvent(state, monitorConfig);
        } else {
            dataStateStats = new AggregateDataStateChangedEvent(startupKpi.getRadioBegin().getDataStatus(), monitorConfig);
        }

        String value = buildBearerValue(EventType2.AGGREGATE_DATA_STATE_CHANGED, dataStateStats);
        LogUtils.logVerbose(TAG, "[" + simSlot + "], First Init of Tbm Kpi : " + EventType2.AGGREGATE_DATA_STATE_CHANGED + " = " + value);
        return dataStateStats;
    }

    @Override
    public final void onKpisCollected(ArrayList kpis) {
        final int simSlot = monitorConfig.slotIndex;

        LogUtils.logVerbose(TAG, "[" + simSlot + "], gpsCollectDone()");
        for (AbstractMap.SimpleEntry<EQKpiBase, EventType2> entry : (ArrayList<AbstractMap.SimpleEntry<EQKpiBase, EventType2>>) kpis) {
            LogUtils.logDebug(TAG, "[" + simSlot + "], Send KPI: " + entry.getKey());

            LogUtils.logWarning(TAG, "[" + simSlot + "], Event iD from Kpi : " + entry.getValue());

            final Bundle request = new Bundle();
            request.putSerializable("isResult", true);
            request.putSerializable("isSpoolerEnabled", true);

            // In any mode but 2, the entry's KPI is sent directly. In mode 2, a RESERVED_ALARM_TBM
            // entry sends the collector's RAT data for this slot and policy level instead of its
            // own KPI. All other entries go to onBaseKpi.
            if (((VersionedPolicy) sourceProvider).aggregationMode != 2) {
                sendKpi(entry.getKey(), request);
            } else {
                if (entry.getValue() == EventType2.RESERVED_ALARM_TBM) {
                    if (kpiCollector != null) {
                        sendKpis(kpiCollector.getRatData(simSlot, ((VersionedPolicy) sourceProvider).level), request);
                    }
                } else {
                    final EQKpiBase kpi = entry.getKey();
                    if (kpiCollector != null) {
                        kpiCollector.onBaseKpi(kpi);
                    }
                }
            }
        }
    }

    public TbmDataKpiHandler(SimIdentifier simIdentifier, TbmDataPersister persister, BaseLevelFlag baseLevelFlag, KpiProviderHost session, CancellableExecutor executor, KpiCallback kpiCollector) {
        super(simIdentifier, persister, baseLevelFlag, session, executor, kpiCollector);
    }

    /**
     * Sends the collector's RAT data for the handler's slot and policy level. Its request is
     * marked as a result but, unlike the other paths, sets no spooler flag. With no collector it
     * does nothing.
     */
    public static void notifyResult(TbmDataKpiHandler tbmDataKpiHandler) {
        final KpiCallback collector = tbmDataKpiHandler.kpiCollector;
        if (collector != null) {
            Bundle request = new Bundle();
            request.putSerializable("isResult", true);
            final List<EQKpiBase> results = collector.getRatData(tbmDataKpiHandler.monitorConfig.slotIndex, ((VersionedPolicy) tbmDataKpiHandler.sourceProvider).level);
            tbmDataKpiHandler.sendKpis(results, request);
        }
    }
}
