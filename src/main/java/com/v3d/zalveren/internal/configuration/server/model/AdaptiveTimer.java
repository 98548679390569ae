package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Adaptive timer of a scenario: pause bounds and default (s), the distance (m) that drives it and
 * the maximum iterations.
 */
public class AdaptiveTimer {
    @Expose
    @SerializedName("min")
    private int min;
    @Expose
    @SerializedName("max")
    private int max;
    @Expose
    @SerializedName("distance")
    private int distance;
    @Expose
    @SerializedName("maxiteration")
    private int maxiteration;
    @Expose
    @SerializedName("default")
    private int defaultTimer;

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getDistance() {
        return distance;
    }

    public int getMaxiteration() {
        return maxiteration;
    }

    public int getDefault() {
        return defaultTimer;
    }
}
