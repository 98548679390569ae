package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.internal.configuration.server.model.steps.TestFilter;
import com.v3d.zalveren.internal.configuration.server.model.steps.TestTrigger;

import java.util.ArrayList;

/**
 * One SSM chained test scenario. Triggers and filters are not read by Gson: ChainedTestDeserializer
 * parses them from "triggers"/"filters", which hold one object or an array.
 */
public class SsmChainedtestScenario {

    @Expose
    @SerializedName("iteration")
    private int iteration;

    @Expose
    @SerializedName("ignorecancelmode")
    private boolean ignoreCancelMode;

    @Expose
    @SerializedName("mode")
    private int mode;

    @Expose
    @SerializedName("label")
    private String label;

    @Expose
    @SerializedName("gps")
    private Gps gps;

    @Expose
    @SerializedName("steps")
    private Steps steps;

    @Expose
    @SerializedName("adaptivetimer")
    private AdaptiveTimer adaptiveTimer;

    @Expose
    @SerializedName("randomtimer")
    private RandomTimer randomTimer;

    @Expose
    @SerializedName("scheduling")
    private Scheduling scheduling;

    private transient ArrayList<TestTrigger> triggers = new ArrayList<>();

    private transient ArrayList<TestFilter> filters = new ArrayList<>();

    public int getIteration() {
        return iteration;
    }

    public boolean getIgnoreCancelMode() {
        return ignoreCancelMode;
    }

    public int getMode() {
        return mode;
    }

    public String getLabel() {
        return label;
    }

    public Gps getGps() {
        return gps;
    }

    public Steps getSteps() {
        return steps;
    }

    public AdaptiveTimer getAdaptiveTimer() {
        return adaptiveTimer;
    }

    public RandomTimer getRandomTimer() {
        return randomTimer;
    }

    public Scheduling getScheduling() {
        return scheduling;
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
