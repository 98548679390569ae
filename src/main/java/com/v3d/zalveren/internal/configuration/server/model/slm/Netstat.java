package com.v3d.zalveren.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Netstat section: its SLM block.
 */
public class Netstat {
    @Expose
    @SerializedName("slm")
    private Slm slm;

    public Slm getSlm() {
        return slm;
    }
}
