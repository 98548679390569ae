package app.events;

import app.socket.SocketState;

/**
 * Notified with the new state of a socket, and with the code and reason of a disconnection.
 */
public interface SelectionCallback {
    void onChange(SocketState selected);

    void onValueSet(int i, String value);
}
