package app.kpi2;

import java.util.Date;

import radio.state.CellDetails;

/**
 * Timestamped message.
 */
public final class TimestampedEvent implements SessionMarker
{
    /** Creation time. */
    public final Date timestamp;
    
    /** Source item. */
    public final CellDetails source;
    
    /**
     * Creates an instance.
     * @param source Source item.
     */
    public TimestampedEvent(CellDetails source) {
        // The time is taken when this event is created, not from the source item.
        timestamp = new Date();
        this.source = source;
    }
}
