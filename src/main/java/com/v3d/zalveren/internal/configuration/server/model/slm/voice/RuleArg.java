package com.v3d.zalveren.internal.configuration.server.model.slm.voice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One argument of a voice status computation rule: its id and its value as text.
 */
public class RuleArg {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("value")
    private String value;

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
