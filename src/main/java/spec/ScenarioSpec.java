package spec;

import android.content.Context;
import android.os.Looper;

import com.v3d.zalveren.internal.plugin.KpiEnrichmentPlugin;

import java.util.List;

import app.kpi2.KpiProviderHost;
import app.kpi2.ManagerRegistry2;
import app.kpi2.ScenarioListener;
import app.test.TestType;
import privacy.anonymous.AnonymousFilter2;
import scenario.KpiTerminationHelper;
import scenario.BaseScenario;

/**
 * What a configured scenario step runs: its test type, whether it is enabled, and the task that
 * runs it.
 */
public interface ScenarioSpec {
    TestType getService();

    BaseScenario createTask(Context context, KpiTerminationHelper kpiTerminationHelper, ScenarioListener scenarioListener,
                            AnonymousFilter2 anonymousFilter, ManagerRegistry2 managerRegistry, KpiProviderHost kpiProviderHost,
                            List<KpiEnrichmentPlugin> plugins, Looper looper);

    boolean isEnabled();
}
