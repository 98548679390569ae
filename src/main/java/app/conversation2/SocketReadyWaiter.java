/*
 * Runs a SetUserProfileTask once the connection for key is ready. It runs at once if the
 * connection is already up, and otherwise after the socket-ready broadcast arrives. The ready
 * flag, read and set under this object's lock, limits onReady to a single run even when the
 * broadcast and the direct check happen close together.
 */
package app.conversation2;

import app.accounts.ConnectionsController;
import app.broadcast2.ReceiverRegistration;
import app.broadcast2.Task2;
import app.chat.command.SetUserProfileTask;

public final class SocketReadyWaiter implements Task2 {

    public final ConnectionsController connectionManager;
    public final String key;
    public final SetUserProfileTask onReady;
    public ReceiverRegistration socketReceiver;
    public boolean ready = false;

    public SocketReadyWaiter(ConnectionsController connectionManager, String key, SetUserProfileTask onReady) {
        this.connectionManager = connectionManager;
        this.key = key;
        this.onReady = onReady;
    }

    /**
     * Unregisters the receiver, if there is one, before running onReady, so later broadcasts can't
     * call back. onReady runs while the lock is held.
     */
    public final synchronized void notifyReady() {
        if (!ready) {
            ReceiverRegistration socketReceiver = this.socketReceiver;
            if (socketReceiver != null) {
                socketReceiver.unregister();
            }

            ready = true;
            onReady.run();
        }
    }

    @Override
    public final void execute() {
        if (connectionManager.isConnected(key)) {
            notifyReady();
        } else {
            // Listens for the action that ConnectionLoginCallback broadcasts when login succeeds.
            ReceiverRegistration.ReceiverFilter filter = new ReceiverRegistration.ReceiverFilter();
            filter.filter.addAction("BROADCAST_KEY_SOCKET_READY_ACTION");
            SocketReadyReceiver responseCallback = new SocketReadyReceiver(this);
            socketReceiver = new ReceiverRegistration(filter, responseCallback);
            // The socket may have become ready before the receiver was registered
            synchronized (this) {
                if (!ready && connectionManager.isConnected(key)) {
                    notifyReady();
                }
            }
        }

    }
}
