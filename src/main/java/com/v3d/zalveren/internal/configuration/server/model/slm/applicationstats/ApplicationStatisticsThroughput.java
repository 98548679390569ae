package com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Throughput statistics of applications: the periodicity of the others bucket and the screen condition.
 */
public class ApplicationStatisticsThroughput {
    @Expose
    @SerializedName("others")
    private int others;
    @Expose
    @SerializedName("screen")
    private int screen;

    public int getOthers() {
        return others;
    }

    public int getScreen() {
        return screen;
    }
}
