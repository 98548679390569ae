package app.scenario;

import android.content.Context;
import android.os.Looper;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.plugin.KpiEnrichmentPlugin;

import java.util.HashMap;
import java.util.List;

import app.kpi2.HttpScenario;
import app.kpi2.KpiProviderHost;
import app.kpi2.ManagerRegistry2;
import app.kpi2.ScenarioListener;
import app.test.TestType;
import dorberen.GpsConfiguration;
import network.BearerToken;
import privacy.anonymous.AnonymousFilter2;
import scenario.BaseScenario;
import scenario.KpiTerminationHelper;
import spec.ScenarioSpec;
import step.Step2;
import step.StepFilter;
import step.StepTrigger;
import throughputtest.ThroughputTestParams;

/**
 * Spec for an HTTP throughput test (step type 2): the test parameters of each bearer generation,
 * the direction used when no generation matches, and whether a latency test runs too.
 */
public final class ScenarioConfig extends Step2 implements ScenarioSpec {

    public final EQDirection defaultDirection;
    public final boolean latencyEnabled;
    public final HashMap<BearerToken, ThroughputTestParams> paramsByGeneration;

    public ScenarioConfig(boolean userActivity, boolean wifiMode, List<StepTrigger> stepTriggers, List<StepFilter> stepFilters,
                          GpsConfiguration gpsConfiguration, EQDirection defaultDirection, boolean latencyEnabled,
                          HashMap<BearerToken, ThroughputTestParams> paramsByGeneration, RoamingMode roamingMode) {
        super(userActivity, wifiMode, stepTriggers, stepFilters, gpsConfiguration, roamingMode);
        this.defaultDirection = defaultDirection;
        this.latencyEnabled = latencyEnabled;
        this.paramsByGeneration = paramsByGeneration;
    }

    @Override
    public TestType getService() {
        return TestType.HTTP;
    }

    @Override
    public BaseScenario createTask(Context context, KpiTerminationHelper kpiTerminationHelper, ScenarioListener scenarioListener, AnonymousFilter2 anonymousFilter, ManagerRegistry2 managerRegistry, KpiProviderHost kpiProviderHost, List<KpiEnrichmentPlugin> plugins, Looper looper) {
        return new HttpScenario(context, this, anonymousFilter, kpiTerminationHelper, managerRegistry, kpiProviderHost, plugins, looper);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
