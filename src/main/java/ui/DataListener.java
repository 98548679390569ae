package ui;

/**
 * Told on the main thread when the agent reports new user-interface data (UserInterfaceDataHub).
 */
public interface DataListener {
    void onDataChanged();
}
