package app.kpi2;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;

/**
 * Finishes the collection of a KPI part for one SIM.
 */
public interface KpiFilter {
    /**
     * @param simSlotIndex The SIM slot the part belongs to
     * @param kpi          The KPI part to finish
     * @return true if the part was being collected
     */
    boolean finishKpi(int simSlotIndex, EQKpiInterface kpi);
}
