/*
 * A ConnectionEvent subtype that only records the given timestamp.
 */
package app.kpi2;

import app.events.model.ConnectionEvent;

public final class TimeSpan extends ConnectionEvent {

    public TimeSpan(long timestamp) {
        super(timestamp);
    }
}
