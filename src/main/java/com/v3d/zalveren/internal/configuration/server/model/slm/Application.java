package com.v3d.zalveren.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Application usage section: its SLM block.
 */
public class Application {
    @Expose
    @SerializedName("slm")
    private SlmApplicationUsage slm;

    public SlmApplicationUsage getSlm() {
        return slm;
    }
}
