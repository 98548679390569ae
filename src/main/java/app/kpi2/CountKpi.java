/*
 * Turns a cell event into a one-element count list. The list holds 2 when the cell's source is one
 * of the kinds in CountKpis.cellKpiTypes, and 1 otherwise.
 */
package app.kpi2;

import java.util.ArrayList;
import java.util.List;

import radio.state.CellDetails;

public final class CountKpi extends AbstractTableQuery {
    @Override
    public final List execute(SessionMarker sessionMarker) {
        TimestampedEvent value;
        if (sessionMarker instanceof TimestampedEvent) {
            value = (TimestampedEvent) sessionMarker;
        } else {
            value = null;
        }
        // Any marker that is not a TimestampedEvent returns null rather than an empty list.
        if (value == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList(1);
        CellDetails cellDetails = value.source;
        // Only complete cell records are counted
        if (cellDetails.getCellId() == null || cellDetails.getLac() == null || cellDetails.getRssi() == null) {
            return null;
        }
        CellDetails.CellSource cellSource = cellDetails.getSource();
        // For example, a complete record whose source is CELL_LOCATION_SIGNAL_STRENGTH yields
        // [2L].
        arrayList.add(Long.valueOf(CountKpis.cellKpiTypes.contains(cellSource) ? 2L : 1L));
        return arrayList;
    }

    public CountKpi(String name, Formatter type, Object defaultValue) {
        super(name, type, defaultValue);
    }
}
