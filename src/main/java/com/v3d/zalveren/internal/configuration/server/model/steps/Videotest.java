package com.v3d.zalveren.internal.configuration.server.model.steps;

/**
 * Video streaming test step ("videotest") of a scenario. Its fields are the ones
 * ScenarioMapper.parseStep reads, filled by Gson under these names (a guess: nothing names the keys).
 */
public class Videotest extends Step {
    private boolean useractivity;

    public boolean isUseractivity() {
        return useractivity;
    }

    private String name;
    private int count;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
