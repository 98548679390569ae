package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Battery protection: whether it is on and the battery level (%) under which the agent pauses.
 */
public class BatteryProtection {
    @Expose
    @SerializedName("enable")
    private boolean enable;
    @Expose
    @SerializedName("threshold")
    private int threshold;

    public boolean isEnable() {
        return enable;
    }

    public int getThreshold() {
        return threshold;
    }
}
