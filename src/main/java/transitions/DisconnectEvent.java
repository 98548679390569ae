package transitions;

import app.states.State;
import statemachine.StateAction;

public final class DisconnectEvent extends StateAction {

    public DisconnectEvent(String label) {
        super(label);
    }

    @Override
    public void apply(State state) {
        state.disconnect();
    }
}
