package app.kpi2;

import dorberen.GpsConfiguration;

/**
 * Configuration part of the coverage provider (CoverageDetector), built by FeatureConfigMapper
 * from the coverage SLM parameters: the technologies monitored (mode: 0 radio only, 1 Wi-Fi
 * only), the RSSI window and offset a change must stay in and reach, whether a lost coverage is
 * published, the speed above which locations are ignored and the longest variation time.
 */
public final class CoverageConfig implements StepCondition {
    public final boolean enabled;
    public final int mode;
    public final int maxRssi;
    public final int minRssi;
    public final int minOffset;
    public final boolean detectChanges;
    public final int locationSpeed;
    public final int maxDuration;
    public final GpsConfiguration gpsConfiguration;

    /** Defaults: disabled, nothing monitored, no limits and a new GpsConfiguration. */
    public CoverageConfig() {
        this(false, -1, -1, -1, -1, false, -1, -1, new GpsConfiguration());
    }

    public CoverageConfig(boolean enabled, int mode, int maxRssi, int minRssi, int minOffset, boolean detectChanges,
            int locationSpeed, int maxDuration, GpsConfiguration gpsConfiguration) {
        this.enabled = enabled;
        this.mode = mode;
        this.maxRssi = maxRssi;
        this.minRssi = minRssi;
        this.minOffset = minOffset;
        this.detectChanges = detectChanges;
        this.locationSpeed = locationSpeed;
        this.maxDuration = maxDuration;
        this.gpsConfiguration = gpsConfiguration;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public GpsConfiguration getLocation() {
        return gpsConfiguration;
    }

    @Override
    public boolean isSameAs(StepCondition other) {
        if (!(other instanceof CoverageConfig)) {
            return false;
        }
        CoverageConfig that = (CoverageConfig) other;
        return enabled == that.enabled && mode == that.mode && maxRssi == that.maxRssi && minRssi == that.minRssi
                && minOffset == that.minOffset && detectChanges == that.detectChanges
                && locationSpeed == that.locationSpeed && maxDuration == that.maxDuration
                && gpsConfiguration.equals(that.gpsConfiguration);
    }
}
