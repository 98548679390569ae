/*
 * Records screen on/off transitions into every per-SIM network state held by the StatsManager.
 * reset seeds the screenOn flag from the KPI host's current screen state and then registers for
 * SCREEN_STATE_CHANGED. On each transition, dispatchEvent rebuilds every entry of manager.states
 * with the new screen value and the current time. It posts a ResultDispatcher with the old and new
 * state to the manager's sink, then writes the new state back under the same key. release
 * unregisters from the host.
 */
package app.trigger;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.part.EQScreenKpiPart;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import alerting.util.ToggleEvent;
import event.model.EventType2;

import app.kpi2.EventHandler;
import app.kpi2.KpiListener;
import app.kpi2.KpiProviderHost;
import app.kpi2.LifecycleListener;
import app.kpi2.ResultDispatcher;
import stats.SimNetworkState;
import stats.StatsManager;

public final class ScreenTrigger implements LifecycleListener, KpiListener {

    /**
     * Seeded by reset, so an event repeating the actual screen state is not reported as a change.
     */
    public final AtomicBoolean screenOn = new AtomicBoolean(false);
    public final KpiProviderHost registry;
    public final StatsManager manager;

    public ScreenTrigger(final KpiProviderHost host,
                         final StatsManager manager) {
        this.manager = manager;
        this.registry = host;
    }

    @Override
    public void reset() {
        final EQScreenKpiPart base = new EQScreenKpiPart();
        final EQScreenKpiPart part = (EQScreenKpiPart) this.registry.fillKpi(base);
        final boolean value = part.isScreenOn();
        this.screenOn.set(value);
        this.registry.registerCallback2(this);
    }

    @Override
    public void release() {
        this.registry.unregisterCallback(this);
    }

    @Override
    public String getLabel() {
        return "com.v3d.zalveren.internal.services.application.statistics.providers.trigger.triggers.ScreenTrigger";
    }

    @Override
    public HashSet<EventType2> getSubEvents() {
        final ScreenEventSet events = new ScreenEventSet();
        events.add(EventType2.SCREEN_STATE_CHANGED);
        return events;
    }

    @Override
    public void dispatchEvent(final EventType2 type,
                              final long timestamp,
                              final boolean persisted,
                              final EQKpiEventInterface input,
                              final EQSnapshotKpi snapshot) {
        if (type == EventType2.SCREEN_STATE_CHANGED) {
            final ToggleEvent event = (ToggleEvent) input;
            // Example: with the flag true, an event with enabled true runs CAS(false, true) and
            // fails, so nothing happens; enabled false runs CAS(true, false), which succeeds and
            // updates every SIM.
            if (this.screenOn.compareAndSet(!event.enabled, event.enabled)) {
                final StatsManager local = this.manager;
                final ConcurrentHashMap<Integer, SimNetworkState> reference1 = this.manager.states;
                // Only slots that already have a stored state are updated. Putting to an existing
                // key while iterating a ConcurrentHashMap does not throw
                // ConcurrentModificationException.
                for (final Map.Entry<Integer, SimNetworkState> reference : reference1.entrySet()) {
                    // Each entry is stamped with its own currentTimeMillis call, so the SIMs'
                    // timestamps can differ slightly.
                    final SimNetworkState.NetworkStateBuilder builder = reference.getValue().toBuilder(System.currentTimeMillis());
                    builder.screen = event.enabled ? 1 : 0;
                    // Update screen state
                    final SimNetworkState current = builder.build();
                    // Dispatch event
                    final EventHandler handler = (EventHandler) local.sink;
                    // getValue still returns the old state here, because the put that replaces it
                    // comes next.
                    handler.post(new ResultDispatcher(handler, reference.getValue(), current));
                    reference1.put(reference.getKey(), current);
                }
            }
        }
    }
}
