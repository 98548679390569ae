/*
 * Handles the result of the socket's get-updates login step. A failure is logged and handed to
 * AmsConnection.handleSocketProblem. A success marks the connection socket-ready and sends a
 * broadcast carrying the brand id. That broadcast uses the same action and extra key that
 * SocketReadyReceiver listens for, so it is what releases a waiting SocketReadyWaiter.
 */
package app.conversation2;

import android.os.Bundle;

import app.audio.BroadcastSender;
import app.broadcast2.Callback2;
import app.common.FlowType;
import app.common.Log2;

public final class ConnectionLoginCallback implements Callback2<Object, Throwable> {
    public final AmsConnection connection;

    public ConnectionLoginCallback(AmsConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void onError(final Throwable throwable) {
        Log2.flowError("AmsConnection", FlowType.LOGIN, null, "getUpdates - Error. " + throwable);
        AmsConnection.handleSocketProblem(connection);
    }

    @Override
    public final void onSuccess(final Object value) {
        Log2.flowInfo("AmsConnection", FlowType.LOGIN, "getUpdates - Socket connection updates Success");
        Log2.flowDebug("AmsConnectionAnalytics",
                FlowType.LOGIN,
                "OpenSocketTask: socket ready! time since socket opened: " + (System.currentTimeMillis() - AmsTimings.openSocketEndTime));
        // This is set before the bundle is built, so the broadcast's ready extra reads true.
        connection.socketReady = true;
        final Bundle bundle = new Bundle();
        bundle.putBoolean("BROADCAST_KEY_SOCKET_READY_EXTRA", connection.socketReady);
        bundle.putString("BROADCAST_KEY_BRAND_ID", connection.brandId);
        BroadcastSender.sendBroadcastWithExtras(bundle, "BROADCAST_KEY_SOCKET_READY_ACTION");
    }
}
