package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One OCM field test scenario: its steps, iterations, location settings and label.
 */
public class OcmFieldtestScenario {
    @Expose
    @SerializedName("steps")
    private Steps steps;
    @Expose
    @SerializedName("iteration")
    private int iteration;
    @Expose
    @SerializedName("gps")
    private Gps gps;
    @Expose
    @SerializedName("label")
    private String label;

    public Steps getSteps() {
        return steps;
    }

    public int getIteration() {
        return iteration;
    }

    public Gps getGps() {
        return gps;
    }

    public String getLabel() {
        return label;
    }
}
