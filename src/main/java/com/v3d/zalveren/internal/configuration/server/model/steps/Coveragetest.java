package com.v3d.zalveren.internal.configuration.server.model.steps;

/**
 * Coverage test step ("coveragetest") of a scenario. Its fields are the ones
 * ScenarioMapper.parseStep reads, filled by Gson under these names (a guess: nothing names the keys).
 */
public class Coveragetest extends Step {
    private boolean useractivity;

    public boolean isUseractivity() {
        return useractivity;
    }
}
