package app.scenario;

import android.content.Context;
import android.os.Looper;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.plugin.KpiEnrichmentPlugin;

import java.util.HashMap;
import java.util.List;

import app.kpi2.KpiProviderHost;
import app.kpi2.ManagerRegistry2;
import app.kpi2.ScenarioListener;
import app.test.TestType;
import dorberen.GpsConfiguration;
import net.valvolia.FtpStep;
import network.BearerToken;
import privacy.anonymous.AnonymousFilter2;
import scenario.BaseScenario;
import scenario.KpiTerminationHelper;
import spec.ScenarioSpec;
import step.Step2;
import step.StepFilter;
import step.StepTrigger;
import transfer.TransferConfig;

/**
 * Spec for an FTP transfer test (step type 3, "ftptest"): the transfer settings of each bearer
 * generation, the step's direction and whether a latency test runs with it. FtpStep runs it.
 */
public final class RouteStep extends Step2 implements ScenarioSpec {

    public final EQDirection direction;
    public final boolean latencyTest;
    public final HashMap<BearerToken, TransferConfig> transferConfigs;

    public RouteStep(boolean userActivity, boolean wifiMode, List<StepTrigger> stepTriggers, List<StepFilter> stepFilters,
                     GpsConfiguration gpsConfiguration, EQDirection direction, boolean latencyTest,
                     HashMap<BearerToken, TransferConfig> transferConfigs, RoamingMode roamingMode) {
        super(userActivity, wifiMode, stepTriggers, stepFilters, gpsConfiguration, roamingMode);
        this.direction = direction;
        this.latencyTest = latencyTest;
        this.transferConfigs = transferConfigs;
    }

    @Override
    public TestType getService() {
        return TestType.FTP;
    }

    @Override
    public BaseScenario createTask(Context context, KpiTerminationHelper kpiTerminationHelper, ScenarioListener scenarioListener, AnonymousFilter2 anonymousFilter, ManagerRegistry2 managerRegistry, KpiProviderHost kpiProviderHost, List<KpiEnrichmentPlugin> plugins, Looper looper) {
        return new FtpStep(context, this, anonymousFilter, kpiTerminationHelper, managerRegistry, kpiProviderHost, plugins, looper);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
