/*
 * Tracks whether the device is roaming from radio netstat events and records each transition in
 * the StatsManager's per-SIM network state. For each transition, dispatchEvent reads the SIM's
 * previous SimNetworkState and builds a copy stamped with the current time and the new roaming
 * value. It then posts a ReportTask carrying both states to the manager's sink, and stores the new
 * state in manager.states under the SIM's slot index. reset and release register and unregister
 * the trigger with the KPI host. The roaming flag is a single value shared across all SIMs.
 */
package app.trigger;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import alerting.util.RadioNetstatChangedEvent;
import event.model.EventType2;
import network.RoamingType;

import app.kpi2.EventHandler;
import app.kpi2.KpiListener;
import app.kpi2.KpiProviderHost;
import app.kpi2.LifecycleListener;
import app.kpi2.ReportTask;
import stats.SimNetworkState;
import stats.StatsManager;

public final class RoamingTrigger implements LifecycleListener, KpiListener {

    /**
     * Starts false, so a first event that reports no roaming changes nothing and is never posted.
     */
    public final AtomicBoolean roaming = new AtomicBoolean(false);
    public final KpiProviderHost registry;
    public final StatsManager manager;

    public RoamingTrigger(final KpiProviderHost host,
                          final StatsManager clock) {
        this.manager = clock;
        this.registry = host;
    }

    @Override
    public void reset() {
        this.registry.registerCallback2(this);
    }

    @Override
    public void release() {
        this.registry.unregisterCallback(this);
    }

    @Override
    public String getLabel() {
        return "com.v3d.zalveren.internal.services.application.statistics.providers.trigger.triggers.RoamingTrigger";
    }

    @Override
    public HashSet<EventType2> getSubEvents() {
        final RoamingEventSet events = new RoamingEventSet();
        events.add(EventType2.RADIO_NETSTAT_CHANGED);
        return events;
    }

    @Override
    public void dispatchEvent(final EventType2 type,
                              final long timestamp,
                              final boolean persisted,
                              final EQKpiEventInterface event,
                              EQSnapshotKpi snapshot) {
        if (type == EventType2.RADIO_NETSTAT_CHANGED) {
            final RadioNetstatChangedEvent event2 = (RadioNetstatChangedEvent) event;
            // Both the international and the plain roaming status count as roaming; every other
            // status counts as not roaming.
            final boolean value = event2.netstatStatus == RoamingType.ROAMING_INTERNATIONAL || event2.netstatStatus == RoamingType.ROAMING;
            // Succeeds only on a transition and stores the new value in the same step. For
            // example, with the flag false, a ROAMING event runs CAS(false, true) and proceeds; a
            // second ROAMING event then runs CAS(false, true) against true and is ignored.
            if (this.roaming.compareAndSet(!value, value)) {
                final SimNetworkState previous = this.manager.getState(event2.simIdentifier);

                final SimNetworkState.NetworkStateBuilder baseBuilder = previous.toBuilder(System.currentTimeMillis());
                // 2 while roaming, 1 otherwise
                baseBuilder.roaming = value ? 2 : 1;
                final SimNetworkState current = baseBuilder.build();
                final EventHandler handler = (EventHandler) this.manager.sink;
                // The report is posted with both states, so the handler receives the change as an
                // old and a new pair.
                handler.post(new ReportTask(handler, previous, current));
                // The put comes after the post, so previous stays the state that was read before
                // this change.
                this.manager.states.put(event2.simIdentifier.slotIndex, current);
            }
        }
    }
}
