package app.events;

import app.states.State;
import statemachine.StateAction;

public final class NetworkLostEvent extends StateAction {

    public NetworkLostEvent(String label) {
        super(label);
    }

    @Override
    public void apply(State state) {
        state.networkLost();
    }
}
