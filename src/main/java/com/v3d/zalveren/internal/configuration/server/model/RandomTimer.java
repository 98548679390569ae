package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Random timer of a scenario: how many tests to spread over a week.
 */
public class RandomTimer {
    @Expose
    @SerializedName("testsperweek")
    private int testsPerWeek;

    public int getTestsPerWeek() {
        return testsPerWeek;
    }
}
