package transitions;

import app.states.State;
import statemachine.StateAction;

public final class SocketProblemEvent extends StateAction {

    public SocketProblemEvent(String label) {
        super(label);
    }

    @Override
    public void apply(State state) {
        state.socketProblem();
    }
}
