package app.states;

/**
 * One state of a state machine. Events call the handler of the event they stand for; a state
 * that has no use for an event leaves it unhandled.
 */
public abstract class State {
    public final String name;

    public State(String name) {
        this.name = name;
    }

    public void onEnter() {
    }

    public void onExit() {
    }

    public void startConnecting() {
    }

    public void socketOpened() {
    }

    public void socketProblem() {
    }

    public void disconnect() {
    }

    public void networkAvailable() {
    }

    public void networkLost() {
    }

    @Override
    public String toString() {
        return name;
    }
}
