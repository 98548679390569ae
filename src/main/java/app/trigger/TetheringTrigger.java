/*
 * Tracks tethering on/off transitions and records them in the network state of the default SIM,
 * falling back to UNKNOWN_SIM when no default subscription is set. dispatchEvent reads that SIM's
 * previous state from the StatsManager and builds a copy stamped with the current time and
 * tethering set to 1 or 0. It posts a DelayedRequestRunnable with both states to the manager's
 * sink, then stores the new state in manager.states under the SIM's slot index. reset and release
 * register and unregister the trigger with the KPI host.
 */
package app.trigger;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import alerting.util.TbmUnsupportedEvent;
import event.model.EventType2;
import app.sim.SimIdentifier;

import app.kpi2.DelayedRequestRunnable;
import app.kpi2.EventHandler;
import app.kpi2.KpiListener;
import app.kpi2.KpiProviderHost;
import app.kpi2.LifecycleListener;
import app.kpi2.SubscriptionResolver;
import stats.SimNetworkState;
import stats.StatsManager;

public final class TetheringTrigger implements LifecycleListener, KpiListener {

    /**
     * Starts false and is not seeded by reset, so a first event reporting tethering off is
     * ignored.
     */
    public final AtomicBoolean tethered = new AtomicBoolean(false);
    public final SubscriptionResolver stateHolder;
    public final KpiProviderHost registry;
    public final StatsManager manager;

    public TetheringTrigger(final KpiProviderHost host,
                            final SubscriptionResolver state,
                            final StatsManager clock) {
        this.manager = clock;
        this.stateHolder = state;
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
    public String getLabel() {
        return null;
    }

    @Override
    public HashSet<EventType2> getSubEvents() {
        final TetheringEventSet events = new TetheringEventSet();
        events.add(EventType2.TETHERING_STATUS_CHANGED);
        return events;
    }

    @Override
    public void dispatchEvent(final EventType2 type,
                              final long timestamp,
                              final boolean persisted,
                              final EQKpiEventInterface input,
                              final EQSnapshotKpi snapshot) {
        if (type == EventType2.TETHERING_STATUS_CHANGED) {
            final TbmUnsupportedEvent event = (TbmUnsupportedEvent) input;
            // Proceeds only on a transition. Two enabled events in a row update the state once.
            if (this.tethered.compareAndSet(!event.enabled, event.enabled)) {
                final Object subscription = stateHolder.getDefaultSubscription().value;
                // The change is attributed to the default SIM, because the event itself carries no
                // SIM identifier.
                final SimIdentifier iden = (SimIdentifier) (subscription == null ? SimIdentifier.UNKNOWN_SIM : subscription);
                final StatsManager local = this.manager;
                final SimNetworkState previous = local.getState(iden);

                final SimNetworkState.NetworkStateBuilder baseBuilder = previous.toBuilder(System.currentTimeMillis());
                baseBuilder.tethering = event.enabled ? 1 : 0;
                final SimNetworkState current = baseBuilder.build();
                // Dispatch event
                final EventHandler handler = (EventHandler) local.sink;
                handler.post(new DelayedRequestRunnable(handler, previous, current));
                // The put follows the post, so previous remains the pre-change state.
                local.states.put(iden.slotIndex, current);
            }
        }
    }
}
