package app.socket;

/**
 * What the web socket wrapper calls back on its socket handler.
 */
public interface SocketApi {
    void changeState(SocketState state);

    void onDisconnected(int closeReasonCode, String reason);

    void onMessage(String text);
}
