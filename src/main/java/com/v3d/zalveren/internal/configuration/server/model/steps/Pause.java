package com.v3d.zalveren.internal.configuration.server.model.steps;

/**
 * Pause step ("pause") of a scenario. Its fields are the ones
 * ScenarioMapper.parseStep reads, filled by Gson under these names (a guess: nothing names the keys).
 */
public class Pause extends Step {
    private int duration;

    public int getDuration() {
        return duration;
    }
}
