/*
 * Runs an action once the network is available. If the network is already up when execute is
 * called, the action runs at once. Otherwise execute registers a receiver for CONNECTION_CONNECTED
 * and checks again, so a connection that appeared during registration is not missed.
 */
package app.conversation2;

import app.broadcast2.InternetConnectionMonitor;
import app.broadcast2.ReceiverRegistration;
import app.broadcast2.Task2;

/**
 * Waits for a network connection and then runs the action, at most once
 */
public final class TtrConnectionWaiter implements Task2 {


    public final Runnable action;

    public ReceiverRegistration connectionReceiver;

    public boolean isDone = false;


    public TtrConnectionWaiter(Runnable action) {
        this.action = action;
    }


    /**
     * isDone is checked and set under this object's lock, so concurrent callers run the action at
     * most once; any registered receiver is unregistered before the action runs.
     */
    public synchronized void runOnce() {
        if (isDone) return;
        if (connectionReceiver != null) {
            connectionReceiver.unregister();
        }

        isDone = true;
        action.run();
    }

    @Override
    public void execute() {

        if (InternetConnectionMonitor.isNetworkAvailable()) {
            runOnce();
            return;
        }

        ReceiverRegistration.ReceiverFilter receiver = new ReceiverRegistration.ReceiverFilter();
        receiver.filter.addAction("CONNECTION_CONNECTED");
        this.connectionReceiver = new ReceiverRegistration(receiver, new ConnectionReceiver(this));

        // the connection may have come up while the receiver was being registered
        synchronized (TtrConnectionWaiter.this) {
            if (!isDone && InternetConnectionMonitor.isNetworkAvailable()) {
                runOnce();
            }
        }
    }
}
