package app.kpi2;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;

/**
 * Decides whether a KPI of a given type is accepted.
 */
public interface KpiFilter {

    /**
     * @param kpiType  The KPI type constant
     * @param kpi      The KPI object
     * @return true if the KPI is accepted
     */
    boolean accept(int kpiType, EQKpiInterface kpi);
}
