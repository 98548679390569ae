package com.v3d.zalveren.internal.kpi.part;

import java.util.ArrayList;

/** One SIM part per active subscription, filled by KpiProviderHost.fillKpi. */
public class MultiSimKpiPart extends KpiPart {
    private static final long serialVersionUID = 1L;

    public final ArrayList<EQSimKpiPart> simKpiParts = new ArrayList<>();

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    @Override
    public String toString() {
        return "MultiSimKpiPart{simKpiParts=" + simKpiParts + '}';
    }
}
