/*
 * Passes the socket-ready broadcast sent by ConnectionLoginCallback on to a SocketReadyWaiter, and
 * only does so when the ready extra is true.
 */
package app.conversation2;

import android.content.Context;
import android.content.Intent;

import app.broadcast2.ReceiverRegistration;

public final class SocketReadyReceiver implements ReceiverRegistration.IntentHandler {

    public final SocketReadyWaiter waiter;

    public SocketReadyReceiver(SocketReadyWaiter waiter) {
        this.waiter = waiter;
    }

    @Override
    public final void handle(Context context, Intent intent) {
        // A missing extra reads as false and is ignored.
        if (intent.getBooleanExtra("BROADCAST_KEY_SOCKET_READY_EXTRA", false)) {
            waiter.notifyReady();
        }
    }
}
