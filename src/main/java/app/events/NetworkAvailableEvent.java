package app.events;

import app.states.State;
import statemachine.StateAction;

public final class NetworkAvailableEvent extends StateAction {

    public NetworkAvailableEvent(String label) {
        super(label);
    }

    @Override
    public void apply(State state) {
        state.networkAvailable();
    }
}
