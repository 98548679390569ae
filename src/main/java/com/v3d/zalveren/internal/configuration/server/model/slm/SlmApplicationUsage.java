package com.v3d.zalveren.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.internal.configuration.server.model.Gps;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationusage.ApplicationParams;

/**
 * SLM block of the application usage service: whether it runs, its location settings and the
 * monitored applications.
 */
public class SlmApplicationUsage {
    @Expose
    @SerializedName("enable")
    private boolean enable;
    @Expose
    @SerializedName("gps")
    private Gps gps;
    @Expose
    @SerializedName("applicationparams")
    private ApplicationParams applicationParams;

    public boolean isEnable() {
        return enable;
    }

    public Gps getGps() {
        return gps;
    }

    public ApplicationParams getApplicationParams() {
        return applicationParams;
    }
}
