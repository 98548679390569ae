package com.v3d.zalveren.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A scenario's trigger: an event code.
 */
public class TestTrigger {
    @Expose
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
