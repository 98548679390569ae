package com.v3d.zalveren.internal.configuration.server.model;

import com.v3d.zalveren.internal.configuration.server.model.steps.Step;

import java.util.ArrayList;

/**
 * The steps of a scenario in server order (read by StepsDeserializer; an entry is null for an
 * unknown step type).
 */
public class Steps {
    private ArrayList<Step> steps = new ArrayList<>();

    public ArrayList<Step> getSteps() {
        return steps;
    }

    public void setSteps(ArrayList<Step> steps) {
        this.steps = steps;
    }
}
