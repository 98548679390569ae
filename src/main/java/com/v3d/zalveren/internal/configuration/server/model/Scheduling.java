package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Scheduling of a scenario: whether it is on and the weekly periods it may run in (read by
 * SchedulingDeserializer).
 */
public class Scheduling {
    @Expose
    @SerializedName("enabled")
    private boolean enabled;
    @Expose
    @SerializedName("period")
    private ArrayList<Period> period = new ArrayList<>();

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ArrayList<Period> getPeriod() {
        return period;
    }

    public void setPeriod(ArrayList<Period> period) {
        this.period = period;
    }
}
