package com.v3d.zalveren.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One step of a scenario; StepsDeserializer picks the subclass from "steptype".
 */
public class Step {

    @Expose
    @SerializedName("useractivity")
    private boolean useractivity;

    public void setUseractivity(boolean useractivity) {
        this.useractivity = useractivity;
    }
}
