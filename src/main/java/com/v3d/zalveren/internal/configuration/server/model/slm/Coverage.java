package com.v3d.zalveren.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Coverage section: its SLM block.
 */
public class Coverage {
    @Expose
    @SerializedName("slm")
    private SlmCoverage slm;

    public SlmCoverage getSlm() {
        return slm;
    }
}
