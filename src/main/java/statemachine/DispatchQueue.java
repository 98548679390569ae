/*
 * Wraps a named background thread for one StateMachine and posts StateActions to it. QueuedAction
 * reads the owner's state when it runs, not when it is posted, so the action applies to whatever
 * state the machine is in by then.
 */
package statemachine;

import app.common.Logger;

public final class DispatchQueue {
    public final app.audio.DispatchQueue thread;
    public final String name;
    public final StateMachine owner;

    public DispatchQueue(String name, StateMachine owner) {
        this.name = name;
        this.owner = owner;
        this.thread = new app.audio.DispatchQueue(name, 0);
    }

    public final boolean isDead() {
        if (this.thread.isAlive()) {
            return false;
        }
        // A dead thread is only logged here; the callers are the ones that drop the work.
        Logger.warn(this.name, "State Machine DispatchQueue is dead.");
        return true;
    }

    public final class QueuedAction implements Runnable {
        public final StateAction action;

        public QueuedAction(StateAction action) {
            this.action = action;
        }

        @Override
        public final void run() {
            DispatchQueue dispatchQueue = DispatchQueue.this;
            StateMachine machine = dispatchQueue.owner;
            Logger.debug(dispatchQueue.name, machine.state.toString() + " <-<- " + this.action.toString());
            this.action.apply(machine.state);
        }
    }
}
