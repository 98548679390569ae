package app.socket;

import java.util.List;
import java.util.Map;

import app.common.Log2;
import message.MessagePayload;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The OkHttp web socket of one {@link SocketHandler}: opens it with the connection parameters and
 * reports its events back to the handler.
 */
public final class WebSocketWrapper extends WebSocketListener {

    public SocketApi socketHandler;
    public WebSocket webSocket;

    /** Opens the socket to params.connectionUrl with its headers, pinning params.pinKeys when given. */
    public final void connect(final MessagePayload params) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        final String host = okhttp3.HttpUrl.get(params.connectionUrl.replaceFirst("^ws", "http")).host();
        if (params.pinKeys != null && !params.pinKeys.isEmpty()) {
            CertificatePinner.Builder pinner = new CertificatePinner.Builder();
            for (String pin : params.pinKeys) {
                pinner.add(host, pin.startsWith("sha256/") ? pin : "sha256/" + pin);
            }
            client.certificatePinner(pinner.build());
        }
        Request.Builder request = new Request.Builder().url(params.connectionUrl);
        if (params.headers != null) {
            for (Map.Entry<String, String> header : params.headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
        }
        socketHandler.changeState(SocketState.CONNECTING);
        this.webSocket = client.build().newWebSocket(request.build(), this);
    }

    @Override
    public final void onOpen(final WebSocket webSocket, final Response response) {
        Log2.debug("SocketWrapperOK", "Socket open");
        socketHandler.changeState(SocketState.OPEN);
        // Messages sent while the socket was not open were kept in order; they go out now.
        List pending = ((SocketHandler) socketHandler).pendingMessages;
        while (!pending.isEmpty()) {
            webSocket.send((String) pending.remove(0));
        }
    }

    @Override
    public final void onMessage(final WebSocket webSocket, final String text) {
        Log2.debug("SocketWrapperOK", "Socket message " + Log2.mask(text));
        socketHandler.onMessage(text);
    }

    @Override
    public final void onClosing(final WebSocket webSocket, final int code, final String reason) {
        socketHandler.changeState(SocketState.CLOSING);
        webSocket.close(code == 1005 ? 1000 : code, reason);
    }

    @Override
    public final void onClosed(final WebSocket webSocket, final int code, final String reason) {
        this.webSocket = null;
        socketHandler.changeState(SocketState.CLOSED);
        socketHandler.onDisconnected(code, reason);
    }

    @Override
    public final void onFailure(final WebSocket webSocket, final Throwable t, final Response response) {
        Log2.debug("SocketWrapperOK", "Socket failure " + t);
        this.webSocket = null;
        socketHandler.changeState(SocketState.ERROR);
        socketHandler.onDisconnected(response == null ? -1 : response.code(), String.valueOf(t.getMessage()));
    }
}
