package com.v3d.zalveren.internal.configuration.server.model.steps;

/**
 * Ping test step ("pingtest") of a scenario. Its fields are the ones
 * ScenarioMapper.parseStep reads, filled by Gson under these names (a guess: nothing names the keys).
 */
public class Pingtest extends Step {
    private boolean useractivity;

    public boolean isUseractivity() {
        return useractivity;
    }

    private String url;
    private int timeout;

    public String getUrl() {
        return url;
    }

    public int getTimeout() {
        return timeout;
    }
}
