/*
 * Turns a connection-update broadcast into a call on a ConnectionUpdateWaiter, and completes the
 * waiter only when the intent's update extra is true.
 */
package app.conversation2;

import android.content.Context;
import android.content.Intent;

import app.broadcast2.ReceiverRegistration;
import app.common.Log2;

public final class ConnectionUpdateReceiver implements ReceiverRegistration.IntentHandler {

    public final Object updateListener;

    public ConnectionUpdateReceiver(Object updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    public void handle(Context context, Intent intent) {
        // updateListener must be a ConnectionUpdateWaiter, or this cast throws.
        final ConnectionUpdateWaiter waiter = (ConnectionUpdateWaiter) this.updateListener;
        Log2.debug("SynchronizedAmsConnectionUpdateCallback",
                "received BROADCAST_AMS_CONNECTION_UPDATE_ACTION - call connection update");
        // A missing extra reads as false, which leaves the waiter pending.
        if (intent.getBooleanExtra("BROADCAST_AMS_CONNECTION_UPDATE_EXTRA", false)) {
            waiter.complete();
        }
    }
}
