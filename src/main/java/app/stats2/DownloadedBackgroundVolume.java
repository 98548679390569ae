/*
 * Table query column that yields a session event's downloaded byte count as a one-element list
 * when the event's direction is anything but 2. Other markers yield null.
 */
package app.stats2;

import java.util.List;

import app.kpi2.AbstractTableQuery;
import app.kpi2.Formatter;
import app.kpi2.SessionEvent;
import app.kpi2.SessionMarker;

public final class DownloadedBackgroundVolume extends AbstractTableQuery {
    public DownloadedBackgroundVolume(String id, Formatter formatter, Object emptyValue) {
        super(id, formatter, emptyValue);
    }

    @Override
    public final List execute(SessionMarker marker) {
        // Direction 2 belongs to DownloadedForegroundVolume, so the two columns split session
        // events between them.
        if (marker instanceof SessionEvent && ((SessionEvent) marker).direction != 2) {
            return new DownloadedBackgroundVolumeValues(marker);
        }
        return null;
    }
}
