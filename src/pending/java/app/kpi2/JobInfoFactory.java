package app.kpi2;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

/**
 * Prepares the scan config and its schedule criteria
 */
public final class JobInfoFactory {
    /**
     * Build the scan config, or an empty one when the sample count is not positive
     *
     * @param config the config
     * @return the scan config
     */
    public static ScanConfig buildJob(ConfigurationUpdate config) {
        // A zero or negative sample count returns a default ScanConfig with no schedule criteria.
        if (config.sampleCount > 0) {
            ScheduleCriteria criteria = new ScheduleCriteria();
            // The sample count is multiplied by 1000, so 30 gives a minimum latency of 30000.
            criteria.setMinimumLatency(config.sampleCount * 1000);
            criteria.setIsExactTimeRequired(false);
            criteria.setRequiredNetworkType(1);

            return new ScanConfig(
                    config.enabled,
                    config.sampleCount,
                    config.serverName,
                    config.endpointUrl,
                    config.targets,
                    config.timeoutMillis,
                    config.minLevel,
                    config.maxLevel,
                    config.wifiEnabled,
                    config.gpsEnabled,
                    config.cellEnabled,
                    config.retryLimit,
                    config.priority,
                    config.roamingMode,
                    config.sourceType,
                    criteria);
        }
        return new ScanConfig();
    }
}
