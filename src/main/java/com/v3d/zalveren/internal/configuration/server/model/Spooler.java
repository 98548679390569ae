package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Spooler section: the period (s) between KPI uploads.
 */
public class Spooler {
    @Expose
    @SerializedName("interval")
    private int interval;

    public int getInterval() {
        return interval;
    }
}
