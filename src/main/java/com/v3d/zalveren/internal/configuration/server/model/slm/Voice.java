package com.v3d.zalveren.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Voice section: its SLM block.
 */
public class Voice {
    @Expose
    @SerializedName("slm")
    private SlmVoice slmVoice;

    public SlmVoice getSlmVoice() {
        return slmVoice;
    }
}
