package com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * How application statistics are collected: the interval in seconds, the monitoring conditions, the technology detail, and the regexes of the applications watched.
 */
public class ApplicationStatisticsParameters {
    @Expose
    @SerializedName("interval")
    private int interval;
    @Expose
    @SerializedName("monitoring_conditions")
    private int monitoringConditions;
    @Expose
    @SerializedName("technology_detail")
    private int technologyDetail;
    @Expose
    @SerializedName("application_statistics_regex")
    private List<ApplicationStatisticsRegex> applicationStatisticsRegex;

    public int getInterval() {
        return interval;
    }

    public int getMonitoringConditions() {
        return monitoringConditions;
    }

    public int getTechnologyDetail() {
        return technologyDetail;
    }

    public List<ApplicationStatisticsRegex> getApplicationStatisticsRegex() {
        return applicationStatisticsRegex;
    }
}
