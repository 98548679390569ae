/*
 * Holds a web test setting, a target URL kept as a string and a timeout, on top of the Step2
 * network settings; it reports WEB as its type and builds an app.kpi2.WebScenario task from
 * itself.
 */
package app.scenario;

import android.content.Context;
import android.os.Looper;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.zalveren.internal.plugin.KpiEnrichmentPlugin;

import java.util.ArrayList;
import java.util.List;

import app.test.TestType;
import dorberen.GpsConfiguration;
import privacy.anonymous.AnonymousFilter2;
import app.kpi2.KpiProviderHost;
import app.kpi2.ManagerRegistry2;
import app.kpi2.ScenarioListener;
import scenario.KpiTerminationHelper;
import scenario.BaseScenario;
import spec.ScenarioSpec;
import step.Step2;

public final class WebScenario extends Step2 implements ScenarioSpec {

    /**
     * Stored as the raw string; no URL parsing or validation happens here.
     */
    public final String url;
    public final int timeout;

    public WebScenario(boolean isWebServer, boolean isCpe,
                       ArrayList ipServerInfo, ArrayList ipLocalInfo,
                       GpsConfiguration gpsConfiguration,
                       String url, int timeout, RoamingMode isRoaming) {
        super(isWebServer, isCpe, ipServerInfo, ipLocalInfo, gpsConfiguration, isRoaming);
        this.url = url;
        this.timeout = timeout;
    }

    @Override
    public TestType getService() {
        return TestType.WEB;
    }

    @Override
    public BaseScenario createTask(Context context, KpiTerminationHelper kpiTerminationHelper, ScenarioListener scenarioListener, AnonymousFilter2 anonymousFilter, ManagerRegistry2 managerRegistry, KpiProviderHost kpiProviderHost, List<KpiEnrichmentPlugin> plugins, Looper looper) {
        // The app.kpi2 task class shares this class's simple name, so it is written fully
        // qualified; a new task is created on each call.
        return new app.kpi2.WebScenario(context, this, anonymousFilter, kpiTerminationHelper, managerRegistry, kpiProviderHost, plugins, looper);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

}
