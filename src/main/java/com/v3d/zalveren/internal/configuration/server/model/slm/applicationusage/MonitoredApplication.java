package com.v3d.zalveren.internal.configuration.server.model.slm.applicationusage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One monitored application: the pattern its package name matches, its activity setting and the
 * survey to offer.
 */
public class MonitoredApplication {
    @Expose
    @SerializedName("regex")
    private String regex;
    @Expose
    @SerializedName("activity")
    private int activity;
    @Expose
    @SerializedName("surveyid")
    private int surveyid;

    public String getRegex() {
        return regex;
    }

    public int getActivity() {
        return activity;
    }

    public int getSurveyid() {
        return surveyid;
    }
}
