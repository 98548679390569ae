/*
 * Forwards network-generation changes seen in radio-bearer events to the StatsManager, reporting
 * each change once and suppressing repeats. The host calls dispatchEvent after reset has
 * registered this listener, and it stops after release. getSubEvents limits delivery to
 * RADIO_BEARER_CHANGED. lastGeneration holds the last reported generation and starts null, so the
 * first non-null generation always goes through.
 */
package app.trigger;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import java.util.HashSet;

import alerting.util.RadioBearerChangedEvent;
import event.model.EventType2;
import network.Generation;

import app.kpi2.KpiListener;
import app.kpi2.KpiProviderHost;
import app.kpi2.LifecycleListener;
import stats.StatsManager;

public final class RadioBearerTrigger implements LifecycleListener, KpiListener {

    public final StatsManager manager;
    public final KpiProviderHost registry;
    public Generation lastGeneration = null;

    public RadioBearerTrigger(final KpiProviderHost host,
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
        if (type == EventType2.RADIO_BEARER_CHANGED) {
            // Assumes RADIO_BEARER_CHANGED always carries a RadioBearerChangedEvent; another class
            // would throw ClassCastException.
            final RadioBearerChangedEvent event = (RadioBearerChangedEvent) input;
            final Generation generation = event.networkType.getGeneration();
            if (generation != lastGeneration) {
                // Updated before the manager call so that consecutive events with the same
                // generation, for example G2, G2, report only once.
                lastGeneration = generation;
                manager.onGenerationChanged(generation, event.simIdentifier);
            }
        }
    }

    @Override
    public HashSet<EventType2> getSubEvents() {
        final RadioBearerEventSet events = new RadioBearerEventSet();
        events.add(EventType2.RADIO_BEARER_CHANGED);
        return events;
    }

    @Override
    public String getLabel() {
        return null;
    }
}
