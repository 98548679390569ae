package app.conversation2;

import android.content.Context;
import android.content.Intent;

import app.broadcast2.ReceiverRegistration;

/**
 * Runs the waiter's action when the network-connected broadcast arrives (the waiter registers it
 * for CONNECTION_CONNECTED only).
 */
public final class ConnectionReceiver implements ReceiverRegistration.IntentHandler {

    public final TtrConnectionWaiter waiter;

    public ConnectionReceiver(TtrConnectionWaiter waiter) {
        this.waiter = waiter;
    }

    @Override
    public final void handle(Context context, Intent intent) {
        waiter.runOnce();
    }
}
