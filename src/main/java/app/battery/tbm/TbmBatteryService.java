/*
 * Runs the TBM_BATTERY KPI service, which subscribes to battery power-mode and battery-state
 * events and forwards them to a single TbmBatterySession. The session exists only after
 * completeStartup, which resolves the SIM, starts monitoring and then registers this service for
 * callbacks. dispatchEvent uses the config extras to turn an incoming event type into the
 * configured event key. onStopRequested passes stop requests through to the session.
 */
package app.battery.tbm;

import android.content.Context;
import android.os.Looper;

import alerting.log.LogUtils;

import app.sim.SimIdentifier;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import event.model.EventType2;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.kpi2.AbstractTbmService;
import app.kpi2.CancellableExecutor;
import app.kpi2.EventKeyExtractor;
import app.kpi2.KpiProviderHost;
import app.kpi2.OptionalValue;
import app.kpi2.SsmStepState;
import app.kpi2.SubscriptionResolver;
import app.kpi2.TbmDataPersister;

public final class TbmBatteryService
    extends AbstractTbmService {

    /**
     * Persists the session's in-progress KPI under the same TBM_BATTERY key that names this
     * service.
     */
    public final TbmDataPersister tbmKey = new TbmDataPersister(appContext, "TBM_BATTERY");
    public TbmBatterySession session;

    @Override
    public final String getLabel() {
        return "TBM_BATTERY";
    }

    @Override
    public final String getName() {
        return "TBM_BATTERY";
    }

    @Override
    public final HashSet getSubEvents() {
        // Only these two event types are requested; other event types can still reach
        // dispatchEvent if a configured extractor lists them.
        final EventSet eventSet = new EventSet();
        eventSet.add(EventType2.BATTERY_POWER_MODE_CHANGE);
        eventSet.add(EventType2.BATTERY_STATE_CHANGED);
        return eventSet;
    }

    @Override
    public final void dispatchEvent(EventType2 eventType, long eventTimestamp, boolean isFinal, EQKpiEventInterface reason, EQSnapshotKpi endSnapshot) {
        LogUtils.logVerbose("V3D-EQ-TBM_BATTERY", "onEvent(" + eventType + "), with kpi : " + reason);
        EventType2 effectiveEvent = null;

        // Searches the extras map for an extractor whose keys include the incoming type. The first
        // match in the HashMap's iteration order wins, so if several extractors list the same
        // type, which one is chosen is not fixed.
        for (Map.Entry<EventType2, EventKeyExtractor> entry
            : (Set<Map.Entry<EventType2, EventKeyExtractor>>) ((SsmStepState) config).extras.entrySet()) {
            if (entry != null && entry.getValue() != null && entry.getValue().keys != null &&
                entry.getValue().keys.contains(eventType)) {
                effectiveEvent = entry.getKey();
                break;
            }
        }
        // Events are dropped when isFinal is set, or before completeStartup has created the
        // session.
        if (session != null && !isFinal) {
            if (effectiveEvent != null) {
                session.onEventReceived(effectiveEvent, eventType, eventTimestamp, reason, endSnapshot);
            } else {
                // An unmatched event goes through as its own reason with no sub-event, so the
                // session treats it as a direct value change rather than a mapped sub-event.
                session.onEventReceived(eventType, null, eventTimestamp, reason, endSnapshot);
            }
        }
    }

    @Override
    public final void onStopRequested(EventType2 eventType) {
        if (session != null) {
            session.stopMonitoring(eventType);
        }
    }

    @Override
    public final void completeStartup() {
        LogUtils.logVerbose("V3D-EQ-TBM_BATTERY", "completeStartup()");
        // The SIM is the primary subscription if present, otherwise the secondary one, otherwise
        // UNKNOWN_SIM.
        OptionalValue primary = simProvider.getSubscriptionByPrimaryId();
        Object secondaryId = simProvider.getSubscriptionBySecondaryId().value;
        if (secondaryId == null) {
            secondaryId = SimIdentifier.UNKNOWN_SIM;
        }

        Object primaryId = primary.value;
        SimIdentifier identifier = (SimIdentifier) (primaryId != null ? primaryId : secondaryId);
        session = new TbmBatterySession(identifier, tbmKey, (SsmStepState) config, registry, executor, null);
        session.startMonitoring();
        // Callbacks are registered only after the session exists and has started, so dispatchEvent
        // cannot see a half-built session.
        registry.registerCallback2(this);
        LogUtils.logVerbose("V3D-EQ-TBM_BATTERY", "Service : TBM_BATTERY has started!");
    }

    public TbmBatteryService(Context app, SsmStepState config, KpiProviderHost provider, SubscriptionResolver resolver, Looper looper, CancellableExecutor executor) {
        super(app, config, provider, resolver, looper, executor);
    }

    public static final class EventSet extends HashSet<EventType2> {
    }
}
