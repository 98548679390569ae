package com.v3d.zalveren.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One trigger of a chained test scenario: the code of the event that starts it.
 */
public class TestTrigger {

    @Expose
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
