package com.v3d.zalveren.internal.configuration.server.model.boot;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.internal.configuration.server.model.Gps;

/**
 * Location collection at boot: its period and location settings.
 */
public class Location {
    @Expose
    @SerializedName("interval")
    private int interval;
    @Expose
    @SerializedName("gps")
    private Gps gps;

    public int getInterval() {
        return interval;
    }

    public Gps getGps() {
        return gps;
    }
}
