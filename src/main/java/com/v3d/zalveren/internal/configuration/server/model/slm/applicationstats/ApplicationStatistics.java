package com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.internal.configuration.server.model.slm.SlmApplicationStatistics;

/**
 * Server settings of the application statistics service: its SLM block.
 */
public class ApplicationStatistics {
    @Expose
    @SerializedName("slm")
    private SlmApplicationStatistics slm;

    public SlmApplicationStatistics getSlm() {
        return slm;
    }
}
