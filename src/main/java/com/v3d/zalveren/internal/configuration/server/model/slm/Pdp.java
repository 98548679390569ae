package com.v3d.zalveren.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * PDP section: its SLM block.
 */
public class Pdp {
    @Expose
    @SerializedName("slm")
    private Slm slm;

    public Slm getSlm() {
        return slm;
    }
}
