/*
 * Holds shared constants: the two cell sources that CountKpi counts as 2, and a single CountKpi
 * named COUNT with default value 0L.
 */
package app.kpi2;

import java.util.Arrays;
import java.util.List;

import radio.state.CellDetails;

public abstract class CountKpis {
    public static final List cellKpiTypes = Arrays.asList(CellDetails.CellSource.CELL_LOCATION, CellDetails.CellSource.CELL_LOCATION_SIGNAL_STRENGTH);
    public static final CountKpi countKpi = new CountKpi("COUNT", ConstantPool.timeZoneHolder, 0L);
}
