/*
 * Receives finished KPI objects, either base KPIs or TBM KPIs with a CubeTable callback, and
 * returns RAT data for a pair of int arguments.
 */
package app.kpi2;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;

import java.util.ArrayList;

public interface KpiCallback {
    void onBaseKpi(EQKpiBase eQKpiBase);

    void onTbmKpi(EQTbmKpi eQTbmKpi, CubeTable.Callback callback);

    ArrayList getRatData(int i, int i2);
}
