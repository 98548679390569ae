/*
 * Turns aggregate-bearer change events from the KPI host into network-generation change reports to
 * the StatsManager, sent once per change rather than once per event. reset registers the trigger
 * with the host and release unregisters it, and getSubEvents tells the host that the single event
 * type it wants is AGGREGATE_BEARER_CHANGED. dispatchEvent compares the event's generation with
 * lastGeneration, the only mutable state. lastGeneration starts as null, so the first event with a
 * non-null generation is always reported.
 */
package app.trigger;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import java.util.HashSet;

import alerting.util.AggregateBearerChangedEvent;
import event.model.EventType2;
import network.Generation;

import app.kpi2.KpiListener;
import app.kpi2.KpiProviderHost;
import app.kpi2.LifecycleListener;
import stats.StatsManager;

public final class AggregateBearerTrigger implements LifecycleListener, KpiListener {

    public final StatsManager manager;
    public final KpiProviderHost registry;
    public Generation lastGeneration = null;

    public AggregateBearerTrigger(final KpiProviderHost host,
                                  final StatsManager clock) {
        this.manager = clock;
        this.registry = host;
    }

    @Override
    public void reset() {
        registry.registerCallback2(this);
    }

    @Override
    public void release() {
        registry.unregisterCallback(this);
    }

    @Override
    public void dispatchEvent(final EventType2 type,
                              final long timestamp,
                              final boolean persisted,
                              final EQKpiEventInterface input,
                              final EQSnapshotKpi snapshot) {
        if (type == EventType2.AGGREGATE_BEARER_CHANGED) {
            // The cast relies on the host pairing AGGREGATE_BEARER_CHANGED with an
            // AggregateBearerChangedEvent; any other event class throws ClassCastException here.
            final AggregateBearerChangedEvent event = (AggregateBearerChangedEvent) input;
            final Generation value = event.mNetworkType.getGeneration();
            if (value != lastGeneration) {
                // Recorded before notifying, so a later event with the same generation is dropped.
                // For example, the sequence G1, G1, G2 reports G1 and then G2 only.
                this.lastGeneration = value;
                this.manager.onGenerationChanged(value, event.simIdentifier);
            }
        }
    }

    @Override
    public HashSet<EventType2> getSubEvents() {
        final AggregateBearerEventSet events = new AggregateBearerEventSet();
        events.add(EventType2.AGGREGATE_BEARER_CHANGED);
        return events;
    }

    @Override
    public String getLabel() {
        return null;
    }
}
