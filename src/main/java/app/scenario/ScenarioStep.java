package app.scenario;

import android.content.Context;
import android.os.Looper;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.zalveren.internal.plugin.KpiEnrichmentPlugin;

import java.util.List;

import app.kpi2.CoverageScenario;
import app.kpi2.KpiProviderHost;
import app.kpi2.ManagerRegistry2;
import app.kpi2.ScenarioListener;
import app.test.TestType;
import dorberen.GpsConfiguration;
import privacy.anonymous.AnonymousFilter2;
import scenario.BaseScenario;
import scenario.KpiTerminationHelper;
import spec.ScenarioSpec;
import step.Step2;
import step.StepFilter;
import step.StepTrigger;

/**
 * Spec for a radio coverage step (step type 1): only the common step settings. Its task needs the
 * permission checker to know whether it may read the location.
 */
public final class ScenarioStep extends Step2 implements ScenarioSpec {

    public ScenarioStep(boolean userActivity, boolean wifiMode, List<StepTrigger> stepTriggers, List<StepFilter> stepFilters,
                        GpsConfiguration gpsConfiguration, RoamingMode roamingMode) {
        super(userActivity, wifiMode, stepTriggers, stepFilters, gpsConfiguration, roamingMode);
    }

    @Override
    public TestType getService() {
        return TestType.COVERAGE;
    }

    @Override
    public BaseScenario createTask(Context context, KpiTerminationHelper kpiTerminationHelper, ScenarioListener scenarioListener, AnonymousFilter2 anonymousFilter, ManagerRegistry2 managerRegistry, KpiProviderHost kpiProviderHost, List<KpiEnrichmentPlugin> plugins, Looper looper) {
        return new CoverageScenario(context, this, anonymousFilter, kpiTerminationHelper, managerRegistry, kpiProviderHost, plugins, looper, scenarioListener);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
