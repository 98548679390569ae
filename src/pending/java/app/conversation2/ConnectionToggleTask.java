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
        // The controller is fetched each time the task runs, not when the task is built.
        if (this.enabled) {
            owner.getConnectionController().enable();
        } else {
            owner.getConnectionController().disable();
        }
    }
}
