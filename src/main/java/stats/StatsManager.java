package stats;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import app.kpi2.EventHandler;
import app.kpi2.OptionalValue;
import app.kpi2.SubscriptionResolver;
import app.kpi2.DataActivityChangeTask;
import app.kpi2.TriggerFactory;
import app.sim.SimIdentifier;
import network.Generation;

/**
 * Keeps the last network state of each SIM slot for the app-volume collection. The triggers it
 * builds replace a slot's state on each change and post the states before and after to the sink.
 */
public final class StatsManager {

    public final ArrayList listeners;

    public final ConcurrentHashMap<Integer, SimNetworkState> states;

    public final SubscriptionResolver subscriptions;

    public final ArrayList sims;

    public final StatsSink sink;

    public StatsManager(TriggerFactory triggers, ConcurrentHashMap<Integer, SimNetworkState> states,
                        SubscriptionResolver subscriptions, ArrayList sims, StatsSink sink) {
        this.states = states;
        this.subscriptions = subscriptions;
        this.sims = sims;
        this.sink = sink;
        this.listeners = triggers.createTriggers(this);
    }

    /**
     * The state stored for the SIM's slot, or a new one holding only its subscriber id.
     */
    public SimNetworkState getState(SimIdentifier sim) {
        SimNetworkState state = states.get(sim.slotIndex);
        return state != null ? state : createMessage(sim);
    }

    /**
     * The SIM's current state stamped now; the subscriber id is read when no state is stored.
     */
    public SimNetworkState createMessage(SimIdentifier sim) {
        long now = System.currentTimeMillis();
        SimNetworkState state = states.get(sim.slotIndex);
        if (state != null) {
            return state.toBuilder(now).build();
        }
        SimNetworkState.NetworkStateBuilder builder = new SimNetworkState.NetworkStateBuilder(sim, now);
        builder.subscriber = new OptionalValue(subscriptions.getSubscriberId(sim));
        return builder.build();
    }

    /**
     * The bearer triggers pass only a generation that differs from the last one; the SIM's state
     * takes it and the states before and after are posted to the sink (action 200).
     */
    public void onGenerationChanged(Generation generation, SimIdentifier sim) {
        final SimNetworkState previous = getState(sim);
        final SimNetworkState.NetworkStateBuilder builder = previous.toBuilder(System.currentTimeMillis());
        builder.generation = generation;
        final SimNetworkState current = builder.build();
        final EventHandler handler = (EventHandler) sink;
        handler.post(() -> handler.handleEvent(200, previous, current, null));
        states.put(sim.slotIndex, current);
    }

    /**
     * The poller reports every second; only a change of the SIM's data activity is posted to the
     * sink (action 950) and stored.
     */
    public void onDataActivity(boolean active, SimIdentifier sim) {
        final SimNetworkState previous = getState(sim);
        if (previous.recordFlag == active) {
            return;
        }
        final SimNetworkState.NetworkStateBuilder builder = previous.toBuilder(System.currentTimeMillis());
        builder.recordFlag = active;
        final SimNetworkState current = builder.build();
        final EventHandler handler = (EventHandler) sink;
        handler.post(new DataActivityChangeTask(handler, previous, current));
        states.put(sim.slotIndex, current);
    }
}
