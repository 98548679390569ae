package events;

import app.states.State;
import statemachine.StateAction;

/**
 * An event posted to a state machine under its name (e.g. "LogoutEvent"); when the machine's
 * queue applies it, its callback runs on the machine's thread.
 */
public final class StateEvent extends StateAction {

    public Runnable callback;

    public StateEvent(String name) {
        super(name);
    }

    @Override
    public void apply(State state) {
        callback.run();
    }
}
