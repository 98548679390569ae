package com.v3d.zalveren.internal.configuration.server.model.slm.voice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Call status computation: whether it runs, its rules, the extra time (s) to wait for radio data
 * and whether calls are forced to success.
 */
public class StatusCalculation {
    @Expose
    @SerializedName("enable")
    private boolean enable;
    @Expose
    @SerializedName("rules")
    private Rules rules;
    @Expose
    @SerializedName("radioextratime")
    private int radioextratime;
    @Expose
    @SerializedName("forcesuccess")
    private boolean forcesuccess;

    public boolean isEnable() {
        return enable;
    }

    public Rules getRules() {
        return rules;
    }

    public int getRadioextratime() {
        return radioextratime;
    }

    public boolean isForcesuccess() {
        return forcesuccess;
    }
}
