package app.kpi2;

import app.test.ClusterStatus;
import com.v3d.android.library.core.configuration.RoamingMode;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Configuration of the configuration update manager ("update_configuration_manager", also given
 * to "transition_detection_service"): how often and where the agent fetches its configuration
 * (interval in seconds, portal URL, folder), the transitions and the collect switches. JobInfoFactory
 * turns it into the ScanConfig job; TaskEntitySerializer reads it back from a stored task.
 */
public final class ConfigurationUpdate implements Conflictable {
    public final int interval;
    public final int scenarioId;
    public final int logLevel;
    public final int groupId;
    public final int defaultConfigurationVersion;
    public final long version;
    public final RoamingMode roamingMode;
    public final String folder;
    public final URL portalUrl;
    public final List transitions;
    public final ClusterStatus clusterStatus;
    public final boolean enabled;
    public final boolean licenseActive;
    public final boolean forceHttp;
    public final boolean wifiOnly;
    /** Settings and options checked by ConfigMigrator.validate before an update; nothing sets them yet. */
    public Object settings;
    public Object options;

    /** Disabled, with no interval and no portal. */
    public ConfigurationUpdate() {
        this(-1, -1, 0, 0, -1, -1L, RoamingMode.OFF, null, null, new ArrayList(), ClusterStatus.MASTER, false, false, false, false);
    }

    public ConfigurationUpdate(int interval, int scenarioId, int logLevel, int groupId, int defaultConfigurationVersion,
            long version, RoamingMode roamingMode, String folder, URL portalUrl, List transitions,
            ClusterStatus clusterStatus, boolean enabled, boolean licenseActive, boolean forceHttp, boolean wifiOnly) {
        this.interval = interval;
        this.scenarioId = scenarioId;
        this.logLevel = logLevel;
        this.groupId = groupId;
        this.defaultConfigurationVersion = defaultConfigurationVersion;
        this.version = version;
        this.roamingMode = roamingMode;
        this.folder = folder;
        this.portalUrl = portalUrl;
        this.transitions = transitions;
        this.clusterStatus = clusterStatus;
        this.enabled = enabled;
        this.licenseActive = licenseActive;
        this.forceHttp = forceHttp;
        this.wifiOnly = wifiOnly;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isSameAs(Conflictable obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfigurationUpdate)) {
            return false;
        }
        ConfigurationUpdate that = (ConfigurationUpdate) obj;
        return interval == that.interval && scenarioId == that.scenarioId && logLevel == that.logLevel
                && groupId == that.groupId && defaultConfigurationVersion == that.defaultConfigurationVersion
                && version == that.version && roamingMode == that.roamingMode && Objects.equals(folder, that.folder)
                && Objects.equals(portalUrl, that.portalUrl) && Objects.equals(transitions, that.transitions)
                && clusterStatus == that.clusterStatus && enabled == that.enabled && licenseActive == that.licenseActive
                && forceHttp == that.forceHttp && wifiOnly == that.wifiOnly;
    }
}
