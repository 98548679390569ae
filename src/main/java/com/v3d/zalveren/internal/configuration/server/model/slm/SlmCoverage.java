package com.v3d.zalveren.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.internal.configuration.server.model.Gps;
import com.v3d.zalveren.internal.configuration.server.model.slm.coverage.CoverageParams;

/**
 * SLM block of the coverage service: whether it runs, its location settings and its detection
 * parameters.
 */
public class SlmCoverage {
    @Expose
    @SerializedName("enable")
    private boolean enable;
    @Expose
    @SerializedName("gps")
    private Gps gps;
    @Expose
    @SerializedName("coverageparams")
    private CoverageParams coverageParams;

    public boolean isEnable() {
        return enable;
    }

    public Gps getGps() {
        return gps;
    }

    public CoverageParams getCoverageParams() {
        return coverageParams;
    }
}
