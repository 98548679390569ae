/*
 * Closes the web socket on the handler's request queue, where SocketHandler.disconnect posts it,
 * so it runs in order with sends queued before it.
 */
package app.socket;

import app.common.Log2;

public final class DisconnectTask implements Runnable {

    public final SocketHandler socketHandler;

    public DisconnectTask(SocketHandler socket) {
        socketHandler = socket;
    }

    @Override
    public final void run() {
        WebSocketWrapper webSocketWrapper = this.socketHandler.webSocketWrapper;
        webSocketWrapper.getClass();
        Log2.debug("SocketWrapperOK", "Socket disconnect was called");
        // Without a live web socket nothing happens. Otherwise the state becomes CLOSING before
        // the close is requested, and 1000 is the WebSocket normal-closure code.
        if (webSocketWrapper.webSocket != null) {
            ((SocketHandler) webSocketWrapper.socketHandler).changeState(
                    SocketState.CLOSING);   // websocket is being closed waiting for response
            webSocketWrapper.webSocket.close(1000, "Disconnected by device");
        }
    }
}
