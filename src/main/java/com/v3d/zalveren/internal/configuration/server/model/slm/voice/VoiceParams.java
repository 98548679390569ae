package com.v3d.zalveren.internal.configuration.server.model.slm.voice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Voice parameters: the call status computation.
 */
public class VoiceParams {
    @Expose
    @SerializedName("statuscalculation")
    private StatusCalculation statusCalculation;

    public StatusCalculation getStatusCalculation() {
        return statusCalculation;
    }
}
