package com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Usage statistics of applications: the periodicity of the others bucket and the full and idle refresh periods.
 */
public class ApplicationStatisticsUsage {
    @Expose
    @SerializedName("others")
    private int others;
    @Expose
    @SerializedName("refresh_full")
    private int refreshFull;
    @Expose
    @SerializedName("refresh_idle")
    private int refreshIdle;

    public int getOthers() {
        return others;
    }

    public int getRefreshFull() {
        return refreshFull;
    }

    public int getRefreshIdle() {
        return refreshIdle;
    }
}
