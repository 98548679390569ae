package com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Volume statistics of applications: the periodicity of the others bucket.
 */
public class ApplicationStatisticsVolume {
    @Expose
    @SerializedName("others")
    private int others;

    public int getOthers() {
        return others;
    }
}
