package com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One regex of applications whose statistics are collected.
 */
public class ApplicationStatisticsRegex {
    @Expose
    @SerializedName("regex")
    private String regex;

    public String getRegex() {
        return regex;
    }
}
