/*
 * Describes a scenario that reports no test type and always turns into a KpiTaskService task. The
 * constructor fixes every Step2 argument except the roaming mode, and isEnabled always answers
 * true.
 */
package app.scenario;

import android.content.Context;
import android.os.Looper;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.zalveren.internal.plugin.KpiEnrichmentPlugin;

import java.util.ArrayList;
import java.util.List;

import app.kpi.KpiTaskService;
import dorberen.GpsConfiguration;
import privacy.anonymous.AnonymousFilter2;
import app.kpi2.KpiProviderHost;
import app.kpi2.ManagerRegistry2;
import app.kpi2.ScenarioListener;
import scenario.KpiTerminationHelper;
import scenario.BaseScenario;
import spec.ScenarioSpec;
import step.Step2;
import app.test.TestType;

public final class DefaultScenario extends Step2 implements ScenarioSpec {

    public DefaultScenario(RoamingMode isRoaming) {
        // Only the roaming mode comes from the caller; the two lists start empty and the GPS
        // configuration is a fresh default instance.
        super(true, false, new ArrayList(), new ArrayList(), new GpsConfiguration(), isRoaming);
    }

    @Override
    public TestType getService() {
        // No TestType is assigned to this scenario, so null is returned rather than an enum
        // constant.
        return null;
    }

    @Override
    public BaseScenario createTask(Context context, KpiTerminationHelper kpiTerminationHelper, ScenarioListener scenarioListener, AnonymousFilter2 anonymousFilter, ManagerRegistry2 managerRegistry, KpiProviderHost kpiProviderHost, List<KpiEnrichmentPlugin> plugins, Looper looper) {
        return new KpiTaskService(context, this, anonymousFilter, kpiTerminationHelper, managerRegistry, kpiProviderHost, plugins, looper);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

}
