package app.kpi2;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

/**
 * Prepares the scan config and its schedule criteria
 */
public final class JobInfoFactory {
    /**
     * Build the scan config, or an empty one when the interval is not positive
     *
     * @param config the config
     * @return the scan config
     */
    public static ScanConfig buildJob(ConfigurationUpdate config) {
        // A zero or negative interval returns a default ScanConfig with no schedule criteria.
        if (config.interval > 0) {
            ScheduleCriteria criteria = new ScheduleCriteria();
            // The interval (seconds) is multiplied by 1000, so 30 gives a minimum latency of 30000.
            criteria.setMinimumLatency(config.interval * 1000);
            criteria.setIsExactTimeRequired(false);
            criteria.setRequiredNetworkType(1);

            return new ScanConfig(
                    config.enabled,
                    config.interval,
                    config.folder,
                    config.portalUrl,
                    config.transitions,
                    config.version,
                    config.scenarioId,
                    config.logLevel,
                    config.licenseActive,
                    config.forceHttp,
                    config.wifiOnly,
                    config.groupId,
                    config.clusterStatus,
                    config.roamingMode,
                    config.defaultConfigurationVersion,
                    criteria);
        }
        return new ScanConfig();
    }
}
