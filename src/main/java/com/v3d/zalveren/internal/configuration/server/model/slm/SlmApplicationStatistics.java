package com.v3d.zalveren.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsParameters;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsServices;

/**
 * SLM block of the application statistics service: whether it runs, its parameters and which statistics it collects.
 */
public class SlmApplicationStatistics {
    @Expose
    @SerializedName("enable")
    private boolean enable;
    @Expose
    @SerializedName("application_statistics_parameters")
    private ApplicationStatisticsParameters applicationStatisticsParameters;
    @Expose
    @SerializedName("application_statistics_services")
    private ApplicationStatisticsServices applicationStatisticsServices;

    public boolean isEnable() {
        return enable;
    }

    public ApplicationStatisticsParameters getApplicationStatisticsParameters() {
        return applicationStatisticsParameters;
    }

    public ApplicationStatisticsServices getApplicationStatisticsServices() {
        return applicationStatisticsServices;
    }
}
