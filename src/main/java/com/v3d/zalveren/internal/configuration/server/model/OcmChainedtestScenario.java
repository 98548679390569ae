package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One OCM chained test scenario: its steps, iterations, duration (s), location settings, spool
 * mode (1 adds a spool step), survey and survey mode, and label.
 */
public class OcmChainedtestScenario {
    @Expose
    @SerializedName("steps")
    private Steps steps;
    @Expose
    @SerializedName("iteration")
    private int iteration;
    @Expose
    @SerializedName("duration")
    private int duration;
    @Expose
    @SerializedName("gps")
    private Gps gps;
    @Expose
    @SerializedName("spoolmode")
    private int spoolmode;
    @Expose
    @SerializedName("surveytest")
    private SurveyTest surveyTest;
    @Expose
    @SerializedName("surveymode")
    private int surveymode;
    @Expose
    @SerializedName("label")
    private String label;

    public Steps getSteps() {
        return steps;
    }

    public int getIteration() {
        return iteration;
    }

    public int getDuration() {
        return duration;
    }

    public Gps getGps() {
        return gps;
    }

    public int getSpoolmode() {
        return spoolmode;
    }

    public SurveyTest getSurveyTest() {
        return surveyTest;
    }

    public int getSurveymode() {
        return surveymode;
    }

    public String getLabel() {
        return label;
    }
}
