package app.events;

import app.socket.AnalyticsScope;

/**
 * Notified with the selected AnalyticsScope, and with an indexed string value.
 */
public interface SelectionCallback {
    void onChange(AnalyticsScope selected);

    void onValueSet(int i, String value);
}
