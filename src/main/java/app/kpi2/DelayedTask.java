/*
 * Subclass of ConnectionEvent built from a time in milliseconds; it adds nothing.
 */
package app.kpi2;

import app.events.model.ConnectionEvent;

public final class DelayedTask extends ConnectionEvent {

    public DelayedTask(long timeMillis) {
        super(timeMillis);
    }
}
