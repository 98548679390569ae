package app.kpi2;

import java.util.List;

/**
 * Which application statistics are kept (AppStatisticsCollector): the technology filter (0 all,
 * 1 not Wi-Fi, 2 Wi-Fi only), the volume, throughput and usage-time thresholds an application must
 * pass, and the package patterns it must match.
 */
public final class CollectionParameters {
    public final int technologyFilter;
    public final int volumeThreshold;
    public final int throughputThreshold;
    public final int usageThreshold;
    public final List excludedPatterns;

    public CollectionParameters(int technologyFilter, int volumeThreshold, int throughputThreshold, int usageThreshold,
            List excludedPatterns) {
        this.technologyFilter = technologyFilter;
        this.volumeThreshold = volumeThreshold;
        this.throughputThreshold = throughputThreshold;
        this.usageThreshold = usageThreshold;
        this.excludedPatterns = excludedPatterns;
    }
}
