package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Comlink section: its period (s); 0 or less keeps comlink off.
 */
public class Comlink {
    @Expose
    @SerializedName("interval")
    private int interval;

    public int getInterval() {
        return interval;
    }
}
