/*
 * Table query that reads a CubeInput ticket's duration and date and returns the values of the map
 * produced by SqlColumn.splitDurationByDay as a list.
 */
package app.kpi2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cube.CubeInput;

public final class DurationKpi extends AbstractTableQuery {

    public DurationKpi(String name, Formatter formatter, Object defaultValue) {
        super(name, formatter, defaultValue);
    }

    @Override
    public List execute(SessionMarker ticket) {
        // The capacity of 1 is only a starting size; addAll grows the list to however many map
        // values come back.
        final List values = new ArrayList<>(1);

        // Get values for this duration
        CubeInput input = (CubeInput) ticket;
        Date date = input.getDate();
        values.addAll(SqlColumn.splitDurationByDay(input.getDuration(), date).values());

        return values;
    }
}
