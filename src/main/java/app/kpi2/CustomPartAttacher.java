package app.kpi2;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;

/**
 * Fills the custom part of each spooled KPI from the providers (CustomKpiProvider reads the
 * custom values the app set in the settings preferences). Only EQKpiBase instances carry it.
 */
public final class CustomPartAttacher extends KpiMatcher {
    public final KpiProviderHost providers;

    public CustomPartAttacher(KpiProviderHost providers) {
        this.providers = providers;
    }

    @Override
    public final boolean matches(EQKpiInterface kpi) {
        if (kpi instanceof EQKpiBase) {
            this.providers.fillKpi(((EQKpiBase) kpi).getCustomKpiPart());
            return true;
        }
        return false;
    }
}
