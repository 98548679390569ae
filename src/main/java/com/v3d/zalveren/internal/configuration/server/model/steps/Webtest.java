package com.v3d.zalveren.internal.configuration.server.model.steps;

/**
 * Web test step ("webtest") of a scenario. Its fields are the ones
 * ScenarioMapper.parseStep reads, filled by Gson under these names (a guess: nothing names the keys).
 */
public class Webtest extends Step {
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
