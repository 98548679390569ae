/*
 * Tracks TBM data KPIs for each active SIM. completeStartup builds and starts one
 * TbmDataKpiHandler for each subscription, keyed by slot index, then registers this service for
 * events. dispatchEvent finds the handler for an event's slot and queues a TbmKpiUpdateTask on
 * that handler's executor, so the KPI work runs off the calling thread. onStopRequested stops
 * every handler that was built. handlersBySlot is the only state these methods share.
 */
package app.tbm;

import android.content.Context;
import android.os.Looper;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import alerting.util.AggregateBearerChangedEvent;
import alerting.util.AggregateDataStateChangedEvent;

import app.kpi2.AbstractTbmService;
import app.kpi2.AppDatabases;
import app.kpi2.BaseLevelFlag;
import app.kpi2.CancellableExecutor;
import app.kpi2.DatTbmDataSource;
import app.kpi2.DatabaseEntry;
import app.kpi2.KpiProviderHost;
import app.kpi2.SubscriptionResolver;
import app.kpi2.TbmDataPersister;
import app.kpi2.TbmMonitor;
import app.kpi2.VersionedPolicy;

import app.errors.CheckedFailureException;

import event.model.EventType2;

import alerting.log.LogUtils;

import app.sim.SimIdentifier;

import network.EQSimStatus;

public final class TbmDatService extends AbstractTbmService {
    /**
     * Holds slot index (an autoboxed Integer) to handler. It is filled only by completeStartup and
     * read by dispatchEvent and onStopRequested.
     */
    public HashMap handlersBySlot = new HashMap();

    public TbmDatService(Context context, BaseLevelFlag baseLevelFlag, KpiProviderHost kpiProviderHost, SubscriptionResolver subscriptionResolver, Looper looper, CancellableExecutor backgroundExecutor) {
        super(context, baseLevelFlag, kpiProviderHost, subscriptionResolver, looper, backgroundExecutor);
    }

    @Override
    public final void completeStartup() {
        LogUtils.logVerbose("V3D-EQ-TBM_DAT", "completeStartup()");
        ArrayList simIdentifiers = simProvider.listActiveSubscriptions();
        // With no active subscriptions no handler is built and registerCallback2 is never called,
        // so this service receives no events.
        if (simIdentifiers.isEmpty()) {
            return;
        }
        try {
            int size = simIdentifiers.size();
            DatabaseEntry dbEntry = (DatabaseEntry) AppDatabases.getInstance().sdkDatabase.getCube(DatabaseEntry.class);
            // One data source over the shared database entry is passed to every handler.
            DatTbmDataSource datTbmDataSource = new DatTbmDataSource(dbEntry);
            int i = 0;
            // size counts down while i counts up, so each subscription is visited once in list
            // order; with two SIMs the loop runs for i = 0 and i = 1.
            while (true) {
                int i2 = size - 1;
                if (size <= 0) {
                    break;
                }
                SimIdentifier simIdentifier = (SimIdentifier) simIdentifiers.get(i);
                // Each slot gets its own persister name, for example "TBM_DAT_1" for slot 1, which
                // keeps each SIM's stored state separate.
                TbmMonitor tbmMonitor = new TbmDataKpiHandler(simIdentifier, new TbmDataPersister(appContext, "TBM_DAT_" + simIdentifier.slotIndex), (VersionedPolicy) config, registry, this.executor, datTbmDataSource);
                this.handlersBySlot.put(simIdentifier.slotIndex, tbmMonitor);
                tbmMonitor.startMonitoring();
                i++;
                size = i2;
            }
            registry.registerCallback2(this);
            LogUtils.logVerbose("V3D-EQ-TBM_DAT", new StringBuilder().append("Service : ").append("TBM_DAT").append("has started!").toString());
        } catch (CheckedFailureException e) {
            LogUtils.logWarning("V3D-EQ-TBM_DAT", "Service : TBM_DAT didn't start! Because of " + e.getMessage());
        }
    }

    @Override
    public final void dispatchEvent(EventType2 eventType, long j, boolean z, EQKpiEventInterface eQKpiEventInterface, EQSnapshotKpi eQSnapshotKpi) {
        int i;
        LogUtils.logVerbose("V3D-EQ-TBM_DAT", "onEvent(" + eventType + "), with kpi : " + eQKpiEventInterface);
        // Only the two aggregate event types carry a SIM. Any other event gets slot -1, which
        // finds a handler only if a subscription uses that slot.
        if (eQKpiEventInterface instanceof AggregateBearerChangedEvent) {
            i = ((AggregateBearerChangedEvent) eQKpiEventInterface).simIdentifier.slotIndex;
        }
        else if (eQKpiEventInterface instanceof AggregateDataStateChangedEvent) {
            i = ((AggregateDataStateChangedEvent) eQKpiEventInterface).simIdentifier.slotIndex;
        }
        else {
            i = -1;
        }
        LogUtils.logVerbose("V3D-EQ-TBM_DAT", "event coming from sim slot : " + i);
        // eQSnapshotKpi must not be null here, because it is read before any check.
        EQNetworkType technologyBearer = eQSnapshotKpi.getTechnologyInfo().getTechnologyBearer();
        EQNetworkType eQNetworkType = EQNetworkType.WIFI;
        // A Wi-Fi bearer sends the event to slot 0 whatever slot the event came from.
        if (technologyBearer == eQNetworkType) {
            i = 0;
        }
        TbmDataKpiHandler tbmDataKpiHandler = (TbmDataKpiHandler) this.handlersBySlot.get(i);
        // The event is dropped without a log entry when the slot has no handler or the snapshot's
        // SIM is not READY.
        if (tbmDataKpiHandler != null && eQSnapshotKpi.getSimInfo().getProtoStatus() == EQSimStatus.READY) {
            LogUtils.logVerbose("V3D-EQ-TBM_DAT", "[" + tbmDataKpiHandler.monitorConfig.slotIndex + "] Event received: " + eventType + ", null, " + j + ", " + eQKpiEventInterface);
            tbmDataKpiHandler.executor.submit(new TbmKpiUpdateTask(tbmDataKpiHandler, eventType, eQSnapshotKpi, eQKpiEventInterface, j));
        }
    }

    @Override
    public final String getLabel() {
        return "TBM_DAT";
    }

    @Override
    public final String getName() {
        return "TBM_DAT";
    }

    @Override
    public final HashSet getSubEvents() {
        // These two events are the ones dispatchEvent can map to a slot.
        AggregateEventSet subEvents = new AggregateEventSet();
        subEvents.add(EventType2.AGGREGATE_BEARER_CHANGED);
        subEvents.add(EventType2.AGGREGATE_DATA_STATE_CHANGED);
        return subEvents;
    }

    @Override
    public final void onStopRequested(EventType2 eventType) {
        // Every handler is stopped with the same event type. The map is not cleared, so handlers
        // stay in it after they stop.
        HashMap handlersBySlot = this.handlersBySlot;
        for (Integer slot : (Set<Integer>) handlersBySlot.keySet()) {
            TbmMonitor tbmMonitor = (TbmDataKpiHandler) handlersBySlot.get(slot);
            if (tbmMonitor != null) {
                tbmMonitor.stopMonitoring(eventType);
            }
        }
    }
}
