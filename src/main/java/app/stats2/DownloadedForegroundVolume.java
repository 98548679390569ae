/*
 * Table query column that yields a session event's downloaded byte count as a one-element list
 * only when the event's direction is 2. Other markers yield null.
 */
package app.stats2;

import java.util.List;

import app.kpi2.AbstractTableQuery;
import app.kpi2.Formatter;
import app.kpi2.SessionEvent;
import app.kpi2.SessionMarker;

public final class DownloadedForegroundVolume extends AbstractTableQuery {
    public DownloadedForegroundVolume(String id, Formatter formatter, Object emptyValue) {
        super(id, formatter, emptyValue);
    }

    @Override
    public final List execute(SessionMarker marker) {
        // Any other direction goes to DownloadedBackgroundVolume, so each event counts toward just
        // one of the two columns.
        if (marker instanceof SessionEvent && ((SessionEvent) marker).direction == 2) {
            return new DownloadedForegroundVolumeValues(marker);
        }
        return null;
    }
}
