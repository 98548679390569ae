package app.kpi2;

import com.v3d.zalveren.internal.kpi.EQKpiBase;

/**
 * Pairs a KPI with its KpiProvider; both are fixed at construction.
 */
public final class KpiEntry {
    public final KpiProvider provider;
    public final EQKpiBase kpi;

    public KpiEntry(KpiProvider p, EQKpiBase k) {
        this.provider = p;
        this.kpi = k;
    }
}
