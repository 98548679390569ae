package app.kpi2;

/**
 * Listener of the message manager; EMPTY listens to nothing.
 */
public interface MessageCallback {
}
