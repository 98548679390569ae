package app.kpi2;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;

/**
 * Class used to select or not KPI based on their values in the KPI result results
 */
public abstract class KpiMatcher {

    /**
     * Return true if the given KPI match the expected value.
     * @param toCheck the KPI to check
     * @return true if the given KPI match the expected value
     */
    public abstract boolean matches(EQKpiInterface toCheck);
}
