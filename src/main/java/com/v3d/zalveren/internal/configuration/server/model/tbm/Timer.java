package com.v3d.zalveren.internal.configuration.server.model.tbm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Timer of a time based monitoring service: its period.
 */
public class Timer {
    @Expose
    @SerializedName("time")
    private int time;

    public int getTime() {
        return time;
    }
}
