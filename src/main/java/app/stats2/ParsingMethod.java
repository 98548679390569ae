/*
 * Table query column that yields a session event's parsing-method code as a one-element list.
 * Events with code -1, and markers that are not events, yield null.
 */
package app.stats2;

import java.util.List;

import app.kpi2.AbstractTableQuery;
import app.kpi2.Formatter;
import app.kpi2.SessionEvent;
import app.kpi2.SessionMarker;

public final class ParsingMethod extends AbstractTableQuery {
    public ParsingMethod(String id, Formatter formatter, Object emptyValue) {
        super(id, formatter, emptyValue);
    }

    @Override
    public final List execute(SessionMarker marker) {
        // The -1 skipped here matches the -1 empty value that StatsColumns gives this column.
        if (marker instanceof SessionEvent && ((SessionEvent) marker).parsingMethod != -1) {
            return new ParsingMethodValues(marker);
        }
        return null;
    }
}
