package app.socket;

import message.MessagePayload;

/**
 * Opens the web socket of a handler, posted on its request queue by OpenSocketTask.
 */
public final class ConnectTask implements Runnable {

    public final SocketHandler socketHandler;
    public final MessagePayload params;

    public ConnectTask(final SocketHandler socketHandler, final MessagePayload params) {
        this.socketHandler = socketHandler;
        this.params = params;
    }

    @Override
    public final void run() {
        if (socketHandler.webSocketWrapper != null) {
            socketHandler.webSocketWrapper.connect(params);
        }
    }
}
