package app.conversation2;

public final class ConnectionToggleTask implements Runnable {

    public final DialogController owner;
    public final boolean enabled;

    public ConnectionToggleTask(DialogController owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }


    @Override
    public final void run() {
        // The listener is fetched each time the task runs, not when the task is built: the conversation
        // on screen learns whether its connection is usable.
        owner.getListener().onConnectionChanged(this.enabled);
    }
}
