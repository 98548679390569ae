/*
 * Maps connection broadcasts onto a ConnectionStatusController. Socket-open, and socket-ready with
 * a true extra, mark the socket open. Start-connecting, socket-ready without it, and disconnect
 * set the connecting flag. A server error forces state 5 and refreshes the UI.
 */
package app.chat.ui;

import android.content.Context;
import android.content.Intent;

import app.broadcast2.ReceiverRegistration;
import app.common.Log2;
import com.evdedex.infra.messaging_ui.fragment.ConnectionStatusController;

public class ConnectionBroadcastReceiver implements ReceiverRegistration.IntentHandler {
    public final ConnectionStatusController controller;

    public ConnectionBroadcastReceiver(ConnectionStatusController controller) {
        this.controller = controller;
    }

    @Override
    public void handle(Context context, Intent intent) {
        ConnectionStatusController controller = this.controller;
        Log2.debug("ConnectionStatusController", "onConnectionChanged - action = " + intent.getAction());
        // Not every branch returns: START_CONNECTING and the error and disconnect branches fall
        // through to the later checks, which cannot match because each compares the same action.
        if (intent.getAction().equals("BROADCAST_SOCKET_OPEN_ACTION")) {
            controller.onSocketOpen();
            return;
        }
        if (intent.getAction().equals("BROADCAST_START_CONNECTING")) {
            controller.setConnecting(true);
        }
        if (intent.getAction().equals("BROADCAST_KEY_SOCKET_READY_ACTION")) {
            // A ready broadcast that lacks the extra defaults to false, so it ends connecting
            // instead of opening the socket.
            if (intent.getBooleanExtra("BROADCAST_KEY_SOCKET_READY_EXTRA", false)) {
                controller.onSocketOpen();
            } else {
                controller.setConnecting(false);
            }
            return;
        }
        if (intent.getAction().equals("BROADCAST_CONNECTING_TO_SERVER_ERROR")) {
            Log2.debug("ConnectionStatusController", "onError - current state = " + controller.state);
            // The state is written directly rather than through setConnecting, so updateUi has to
            // be called explicitly to show it.
            controller.state = 5;
            controller.updateUi();
        }
        if (intent.getAction().equals("CONNECTION_DISCONNECTED")) {
            controller.setConnecting(false);
        }
    }
}
