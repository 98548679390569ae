package app.socket;

import androidx.annotation.Nullable;

import app.audio.DispatchQueue;
import app.common.Log2;
import app.events.SelectionCallback;
import app.standby.ActionRunnable;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Holds the state manager, the socket wrapper and the queues of one socket.
 * Instances of this class are created by {@link SocketManager}.
 */
public final class SocketHandler implements SocketApi {

    public ResponseMap responseMap;
    public SocketStateManager stateManager;
    public WebSocketWrapper webSocketWrapper;
    public LinkedList pendingMessages;    // messages added while the socket was not open

    public DispatchQueue pendingQueue;
    public DispatchQueue requestQueue;

    public ClockProvider clockProvider;
    public SchedulerFactory schedulerFactory;

    public HandlerSettings settings;
    @Nullable
    public CloseTimeoutTask closeTimeoutTask;       // a task for the timeout of closing, forcing a close


    public final void disconnect() {
        Log2.debug("SocketHandler", "disconnect");
        // Runs on the request queue, so it comes after any sends already posted there.
        requestQueue.post(new DisconnectTask(this));
    }

    /**
     * Notifies the state listeners that the socket was closed.
     *
     * @param closeReasonCode code of the cause of the disconnection
     * @param reason          the disconnect reason
     */
    public final void onDisconnected(final int closeReasonCode, final String reason) {
        final SocketStateManager stateManager = this.stateManager;
        Log2.debug("SocketStateManager", "onDisconnected, reason " + reason + " code " + closeReasonCode);
        // Listeners are called on a copy under the state manager lock, so a listener may add or
        // remove listeners without breaking the loop.
        synchronized (stateManager) {
            for (Object listenerObject : new ArrayList(stateManager.listeners)) {
                ((SelectionCallback) listenerObject).onValueSet(closeReasonCode, reason);
            }
        }
    }

    public final void changeState(final SocketState state) {

        if(this.stateManager == null) {
            Log2.debug("SocketHandler", "Can\'t change socket state. Connection is closed.");
            return;
        }

        Log2.debug("SocketHandler", "onStateChanged newState "+state.name());
        // The new state is stored and announced to listeners before the timeout work below.
        this.stateManager.setState(state);

        // The switch uses enum ordinals, so reordering SocketState constants changes which states
        // arm or cancel the close timeout.
        switch (state.ordinal()) {
            case 3:
                // Launch closing timeout task, after this period of milliseconds socket should be in CLOSED state.
                // If not, force connection to close.
                this.closeTimeoutTask = new CloseTimeoutTask(this);
                // Posted on the same queue that removeCallbacks uses below, so cancelling finds
                // it.
                this.requestQueue.postDelayed(this.closeTimeoutTask, 5000L);
                break;
            case 4:
                // Cancel closing timeout
                if(this.closeTimeoutTask != null) {
                    this.requestQueue.removeCallbacks(this.closeTimeoutTask);
                    this.closeTimeoutTask = null;
                }
                this.pendingQueue.post(new ActionRunnable(this, 2));
                break;
        }
    }


    @Override
    public final void onMessage(final String text) {
        // Responses are handled in arrival order on the pending queue, off the socket's thread.
        pendingQueue.post(() -> responseMap.onMessage(text));
    }

    public static final class ClockProvider
    {
    }

    public static final class SchedulerFactory
    {
    }

    public static final class HandlerSettings
    {
    }

    // Sends the message if the socket is open, otherwise adds it to the pending messages
    public final class SendMessageTask implements Runnable {

        private final String message;

        public SendMessageTask(final String message) {
            this.message = message;
        }

        @Override
        public final void run() {
            SocketHandler socket  = SocketHandler.this;
            // State is checked when the task runs on the queue, not when the message was posted.
            SocketState state = socket.stateManager.getState();
            if(state == SocketState.OPEN) {
                String message = this.message;
                Log2.debug("SocketHandler", "Sending data: "+Log2.mask(message));
                WebSocketWrapper webSocketWrapper = socket.webSocketWrapper;
                webSocketWrapper.getClass();
                Log2.debug("SocketWrapperOK", "Socket send "+Log2.mask(message));
                // Without a web socket the message is neither sent nor kept as pending.
                if(webSocketWrapper.webSocket != null) {
                    webSocketWrapper.webSocket.send(message);
                }
            } else {
                SocketHandler socketHandler = socket;
                String message = this.message;
                Log2.warning("SocketHandler", "Ignoring message("+socketHandler.stateManager.getState()+ ") "+Log2.mask(message));
                // Messages arriving in any state but OPEN are kept in arrival order.
                socketHandler.pendingMessages.add(message);
                Log2.debug("SocketHandler", "addPendingMessage to list: "+Log2.mask(message));
            }
        }
    }
}
