package app.scenario;

import android.content.Context;
import android.os.Looper;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.zalveren.internal.plugin.KpiEnrichmentPlugin;

import java.util.List;

import app.kpi2.KpiProviderHost;
import app.kpi2.ManagerRegistry2;
import app.kpi2.PingKpiTask;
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
 * Spec for a ping test (step type 8): the URL to ping and the timeout, stored as given.
 */
public final class SsmStep extends Step2 implements ScenarioSpec {

    public final String url;
    public final int timeout;

    public SsmStep(boolean userActivity, boolean wifiMode, List<StepTrigger> stepTriggers, List<StepFilter> stepFilters,
                   GpsConfiguration gpsConfiguration, String url, int timeout, RoamingMode roamingMode) {
        super(userActivity, wifiMode, stepTriggers, stepFilters, gpsConfiguration, roamingMode);
        this.url = url;
        this.timeout = timeout;
    }

    @Override
    public TestType getService() {
        return TestType.PING;
    }

    @Override
    public BaseScenario createTask(Context context, KpiTerminationHelper kpiTerminationHelper, ScenarioListener scenarioListener, AnonymousFilter2 anonymousFilter, ManagerRegistry2 managerRegistry, KpiProviderHost kpiProviderHost, List<KpiEnrichmentPlugin> plugins, Looper looper) {
        return new PingKpiTask(context, this, anonymousFilter, kpiTerminationHelper, managerRegistry, kpiProviderHost, plugins, looper);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
