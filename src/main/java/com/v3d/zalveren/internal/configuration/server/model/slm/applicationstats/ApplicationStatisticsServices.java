package com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Which application statistics are collected; a block that is absent turns that kind off.
 */
public class ApplicationStatisticsServices {
    @Expose
    @SerializedName("application_statistics_volume")
    private ApplicationStatisticsVolume applicationStatisticsVolume;
    @Expose
    @SerializedName("application_statistics_usage")
    private ApplicationStatisticsUsage applicationStatisticsUsage;
    @Expose
    @SerializedName("application_statistics_throughput")
    private ApplicationStatisticsThroughput applicationStatisticsThroughput;

    public ApplicationStatisticsVolume getApplicationStatisticsVolume() {
        return applicationStatisticsVolume;
    }

    public ApplicationStatisticsUsage getApplicationStatisticsUsage() {
        return applicationStatisticsUsage;
    }

    public ApplicationStatisticsThroughput getApplicationStatisticsThroughput() {
        return applicationStatisticsThroughput;
    }
}
