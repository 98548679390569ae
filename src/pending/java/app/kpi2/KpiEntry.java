package app.kpi2;

import com.v3d.zalveren.internal.kpi.EQKpiBase;

/**
 * Pairs a KPI with its KpiCollector; both are fixed at construction.
 */
public final class KpiEntry {
    public final KpiCollector provider;
    public final EQKpiBase kpi;

    public KpiEntry(KpiCollector p, EQKpiBase k) {
        this.provider = p;
        this.kpi = k;
    }
}
