package app.events;

import app.states.State;
import statemachine.StateAction;

public final class StartConnectingEvent extends StateAction {

    public StartConnectingEvent() {
        super("StartConnectingEvent");
    }

    @Override
    public void apply(State state) {
        state.startConnecting();
    }
}
