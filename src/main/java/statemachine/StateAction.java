/*
 * Base for the actions a StateMachine applies to its current state; subclasses supply apply.
 */
package statemachine;

import app.states.State;

public abstract class StateAction {
    // type 0: the action is described by the string held in value
    public final int type;
    public Object value;

    public StateAction(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        switch (type) {
            case 0:
                // Only the string constructor sets type 0, so this cast holds unless value is
                // later reassigned to a non-string.
                return (String) value;
            default:
                return super.toString();
        }
    }

    public StateAction(String value) {
        this.type = 0;
        this.value = value;
    }

    public abstract void apply(State state);
}
