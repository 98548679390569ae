/*
 * Table query column that yields each session event's duration as a one-element list. Any marker
 * that is not a SessionEvent yields null.
 */
package app.stats2;

import java.util.List;

import app.kpi2.AbstractTableQuery;
import app.kpi2.Formatter;
import app.kpi2.SessionEvent;
import app.kpi2.SessionMarker;

public final class MeasureTime extends AbstractTableQuery {
    public MeasureTime(String id, Formatter formatter, Object emptyValue) {
        super(id, formatter, emptyValue);
    }

    @Override
    public final List execute(SessionMarker marker) {
        if (marker instanceof SessionEvent) {
            return new MeasureTimeValues(marker);
        }
        return null;
    }
}
