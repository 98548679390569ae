package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * The transitions of the configuration, sorted by priority before use.
 */
public class Transitions {
    @Expose
    @SerializedName("transitions")
    private ArrayList<Transition> transitionsList;

    public ArrayList<Transition> getTransitionsList() {
        return transitionsList;
    }
}
