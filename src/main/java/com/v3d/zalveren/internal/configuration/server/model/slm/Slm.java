package com.v3d.zalveren.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.internal.configuration.server.model.Gps;

/**
 * SLM block of a service: whether it runs and its location settings.
 */
public class Slm {
    @Expose
    @SerializedName("enable")
    private boolean enable;
    @Expose
    @SerializedName("gps")
    private Gps gps;

    public boolean isEnable() {
        return enable;
    }

    public Gps getGps() {
        return gps;
    }
}
