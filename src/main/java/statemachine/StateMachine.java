/*
 * Holds the current state and applies actions to it, either directly on the caller's thread or
 * through its DispatchQueue. state must be set before runAction or any transition, and queue
 * before any post method.
 */
package statemachine;

import app.common.Logger;
import app.states.State;

public abstract class StateMachine {
    public final String name;
    public State state;
    public DispatchQueue queue;

    public StateMachine(String name) {
        this.name = name;
    }

    public final void runAction(StateAction action) {
        Logger.debug(this.name, this.state.toString() + " <-<- " + action.toString());
        action.apply(this.state);
    }

    public final void postTask(DispatchQueue.QueuedAction queuedAction) {
        // Work posted to a dead queue is dropped silently; postActionDelayed signals this by
        // returning null.
        if (this.queue.isDead()) {
            return;
        }
        this.queue.thread.post(queuedAction);
    }

    public final void transitionTo(State newState) {
        // The old state exits before state is swapped, and the new state enters after, so onEnter
        // runs with the machine already in newState.
        this.state.onExit();
        Logger.debug(this.name, this.state + " -> " + newState);
        this.state = newState;
        newState.onEnter();
    }

    public final void transitionWith(State newState, StateAction action) {
        transitionTo(newState);
        // The action runs synchronously against the new state.
        runAction(action);
    }

    public final DispatchQueue.QueuedAction postActionDelayed(StateAction action, long delay) {
        DispatchQueue dispatchQueue = this.queue;
        if (dispatchQueue.isDead()) {
            return null;
        }
        DispatchQueue.QueuedAction queuedAction = dispatchQueue.new QueuedAction(action);
        dispatchQueue.thread.postDelayed(queuedAction, delay);
        return queuedAction;
    }

    public final void postAction(StateAction action) {
        DispatchQueue dispatchQueue = this.queue;
        if (dispatchQueue.isDead()) {
            return;
        }
        dispatchQueue.thread.post(dispatchQueue.new QueuedAction(action));
    }
}
