package app.scenario;

import android.content.Context;
import android.os.Looper;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.zalveren.internal.plugin.KpiEnrichmentPlugin;

import java.util.ArrayList;
import java.util.List;

import app.kpi2.KpiProviderHost;
import app.kpi2.ManagerRegistry2;
import app.kpi2.PauseStep;
import app.kpi2.ScenarioListener;
import app.test.TestType;
import dorberen.GpsConfiguration;
import privacy.anonymous.AnonymousFilter2;
import scenario.BaseScenario;
import scenario.KpiTerminationHelper;
import spec.ScenarioSpec;
import step.Step2;

/**
 * A pause of duration seconds between the steps of a scenario, run by PauseStep. It has no test
 * type, so it needs no network.
 */
public final class PauseStepCheck extends Step2 implements ScenarioSpec {
    public final int duration;

    public PauseStepCheck(int duration, RoamingMode roamingMode) {
        super(false, false, new ArrayList(), new ArrayList(), new GpsConfiguration(), roamingMode);
        this.duration = duration;
    }

    @Override
    public TestType getService() {
        return null;
    }

    @Override
    public BaseScenario createTask(Context context, KpiTerminationHelper kpiTerminationHelper, ScenarioListener scenarioListener, AnonymousFilter2 anonymousFilter, ManagerRegistry2 managerRegistry, KpiProviderHost kpiProviderHost, List<KpiEnrichmentPlugin> plugins, Looper looper) {
        return new PauseStep(context, this, kpiTerminationHelper, managerRegistry, kpiProviderHost, anonymousFilter, plugins, looper);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
