/*
 * Holds a video streaming test setting, made of a VideoConfig, a name, a count and an enabled flag
 * on top of the Step2 network settings, and reports VIDEO_STREAMING as its type. createTask wraps
 * the spec in a VideoSsmScenario task, and isEnabled answers true.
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
import app.kpi2.VideoSsmScenario;
import scenario.KpiTerminationHelper;
import scenario.BaseScenario;
import spec.ScenarioSpec;
import step.Step2;
import spec.VideoConfig;

public final class VideoStreamingScenario extends Step2 implements ScenarioSpec {

    public final String name;
    public final int count;
    public final boolean enabled;
    public final VideoConfig config;

    /**
     * Fields are stored as given, with no null or range checks on config, name or count.
     */
    public VideoStreamingScenario(boolean isWebServer, boolean isCpe,
                                  ArrayList ipServerInfo, ArrayList ipLocalInfo,
                                  GpsConfiguration gpsConfiguration,
                                  VideoConfig config, String name, int count,
                                  boolean enabled, RoamingMode roamingMode) {
        // The roaming mode goes to Step2 together with the network and GPS settings.
        super(isWebServer, isCpe, ipServerInfo, ipLocalInfo, gpsConfiguration, roamingMode);
        this.config = config;
        this.name = name;
        this.count = count;
        this.enabled = enabled;
    }

    @Override
    public TestType getService() {
        return TestType.VIDEO_STREAMING;
    }

    @Override
    public BaseScenario createTask(Context context, KpiTerminationHelper kpiTerminationHelper, ScenarioListener scenarioListener, AnonymousFilter2 anonymousFilter, ManagerRegistry2 managerRegistry, KpiProviderHost kpiProviderHost, List<KpiEnrichmentPlugin> plugins, Looper looper) {
        // Each call returns a new VideoSsmScenario built from this spec, the filter, termination
        // helper, registry, provider host, plugins and looper.
        return new VideoSsmScenario(context, this, anonymousFilter, kpiTerminationHelper,
                managerRegistry, kpiProviderHost, plugins, looper);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

}
