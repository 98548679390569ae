package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A survey attached to a test: the survey id and the test status it answers.
 */
public class SurveyTest {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("status")
    private int status;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}
