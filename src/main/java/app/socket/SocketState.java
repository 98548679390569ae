package app.socket;

/**
 * States of a messaging socket. SocketHandler.changeState switches on the ordinals: CLOSING (3)
 * arms the close timeout and CLOSED (4) cancels it.
 */
public enum SocketState {
    INIT,
    CONNECTING,
    OPEN,
    CLOSING,
    CLOSED,
    ERROR
}
