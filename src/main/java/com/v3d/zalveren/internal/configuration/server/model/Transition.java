package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * One transition: its id and priority (the sort order) and the filters that trigger it.
 */
public class Transition implements Comparable<Transition> {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("priority")
    private int priority;
    @Expose
    @SerializedName("filter")
    private ArrayList<TransitionFilter> transitionFilters;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public ArrayList<TransitionFilter> getTransitionFilters() {
        return transitionFilters;
    }

    public void setTransitionFilters(ArrayList<TransitionFilter> transitionFilters) {
        this.transitionFilters = transitionFilters;
    }

    @Override
    public int compareTo(Transition other) {
        return Integer.compare(priority, other.priority);
    }

}
