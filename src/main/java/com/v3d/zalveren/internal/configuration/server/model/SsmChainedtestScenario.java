package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.internal.configuration.server.model.steps.TestFilter;
import com.v3d.zalveren.internal.configuration.server.model.steps.TestTrigger;

import java.util.ArrayList;

/**
 * One SSM chained test scenario: its steps, iterations, location settings, timers, scheduling,
 * label and mode; triggers and filters are set by ChainedTestDeserializer.
 */
public class SsmChainedtestScenario {
    @Expose
    @SerializedName("steps")
    private Steps steps;
    @Expose
    @SerializedName("iteration")
    private int iteration;
    @Expose
    @SerializedName("ignorecancelmode")
    private boolean ignoreCancelMode;
    @Expose
    @SerializedName("gps")
    private Gps gps;
    @Expose
    @SerializedName("scheduling")
    private Scheduling scheduling = new Scheduling();
    @Expose
    @SerializedName("adaptivetimer")
    private AdaptiveTimer adaptiveTimer;
    @Expose
    @SerializedName("randomtimer")
    private RandomTimer randomTimer;
    @Expose
    @SerializedName("label")
    private String label;
    @Expose
    @SerializedName("mode")
    private int mode;
    private ArrayList<TestTrigger> triggers = new ArrayList<>();
    private ArrayList<TestFilter> filters = new ArrayList<>();

    public Steps getSteps() {
        return steps;
    }

    public int getIteration() {
        return iteration;
    }

    public boolean getIgnoreCancelMode() {
        return ignoreCancelMode;
    }

    public Gps getGps() {
        return gps;
    }

    public Scheduling getScheduling() {
        return scheduling;
    }

    public AdaptiveTimer getAdaptiveTimer() {
        return adaptiveTimer;
    }

    public RandomTimer getRandomTimer() {
        return randomTimer;
    }

    public String getLabel() {
        return label;
    }

    public int getMode() {
        return mode;
    }

    public ArrayList<TestTrigger> getTriggers() {
        return triggers;
    }

    public void setTriggers(ArrayList<TestTrigger> triggers) {
        this.triggers = triggers;
    }

    public ArrayList<TestFilter> getFilters() {
        return filters;
    }

    public void setFilters(ArrayList<TestFilter> filters) {
        this.filters = filters;
    }
}
