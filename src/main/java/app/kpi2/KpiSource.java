/*
 * Declares one method that selects a KPI for a slot index, given a holder.
 */
package app.kpi2;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;

public interface KpiSource {
   EQKpiInterface selectKpi(int slot, EQKpiInterface holder);
}
