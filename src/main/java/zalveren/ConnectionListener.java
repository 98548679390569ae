/*
 * Callback pair for connection changes; a disconnect carries an int alert state.
 */
package zalveren;

public interface ConnectionListener {
    void onDisconnected2(int alertState);

    void onConnected2();
}
