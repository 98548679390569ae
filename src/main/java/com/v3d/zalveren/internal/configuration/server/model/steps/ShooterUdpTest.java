package com.v3d.zalveren.internal.configuration.server.model.steps;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * UDP shooter step ("udpstep") of a scenario. Its fields are the ones
 * ScenarioMapper.parseStep reads, filled by Gson under these names (a guess: nothing names the keys).
 */
public class ShooterUdpTest extends Step {
    private boolean useractivity;

    public boolean isUseractivity() {
        return useractivity;
    }

    private ArrayList<String> urls = new ArrayList<>();
    private HashMap<String, String> parameters = new HashMap<>();
    private Integer testId;
    private String url;
    private int sampleCount;

    public ArrayList<String> getUrls() {
        return urls;
    }

    public HashMap<String, String> getParameters() {
        return parameters;
    }

    public Integer getTestId() {
        return testId;
    }

    public String getUrl() {
        return url;
    }

    public int getSampleCount() {
        return sampleCount;
    }
}
