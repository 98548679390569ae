package app.kpi2;

import app.test.ClusterStatus;
import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.zalveren.internal.task.ScheduleCriteria;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Configuration update schedule config that TaskFactory turns into task id 3
 * (CONFIGURATION_UPDATE_TASK); interval is in seconds.
 */
public class ScanConfig implements ScheduleGate {

    public final boolean enabled;
    public final int interval;
    public final String folder;
    public final URL portalUrl;
    public final List transitions;
    public final long version;
    public final int scenarioId;
    public final int logLevel;
    public final boolean licenseActive;
    public final boolean forceHttp;
    public final boolean wifiOnly;
    public final int groupId;
    public final ClusterStatus clusterStatus;
    public final RoamingMode roamingMode;
    public final int defaultConfigurationVersion;
    public final ScheduleCriteria criteria;

    /**
     * Disabled with no interval, so TaskFactory builds no task from it.
     */
    public ScanConfig() {
        this(false, -1, null, null, new ArrayList(), -1L, -1, 0, false, false, false, 0, ClusterStatus.MASTER,
                RoamingMode.OFF, -1, new ScheduleCriteria());
    }

    public ScanConfig(boolean enabled, int interval, String folder, URL portalUrl, List transitions, long version,
                      int scenarioId, int logLevel, boolean licenseActive, boolean forceHttp, boolean wifiOnly,
                      int groupId, ClusterStatus clusterStatus, RoamingMode roamingMode,
                      int defaultConfigurationVersion, ScheduleCriteria criteria) {
        this.enabled = enabled;
        this.interval = interval;
        this.folder = folder;
        this.portalUrl = portalUrl;
        this.transitions = transitions;
        this.version = version;
        this.scenarioId = scenarioId;
        this.logLevel = logLevel;
        this.licenseActive = licenseActive;
        this.forceHttp = forceHttp;
        this.wifiOnly = wifiOnly;
        this.groupId = groupId;
        this.clusterStatus = clusterStatus;
        this.roamingMode = roamingMode;
        this.defaultConfigurationVersion = defaultConfigurationVersion;
        this.criteria = criteria;
    }

    @Override
    public ScheduleCriteria getCriteria() {
        return criteria;
    }

    @Override
    public boolean isSatisfied() {
        return false;
    }
}
