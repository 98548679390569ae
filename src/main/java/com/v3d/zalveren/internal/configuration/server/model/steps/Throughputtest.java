package com.v3d.zalveren.internal.configuration.server.model.steps;

import java.util.ArrayList;

/**
 * A throughput test step: its url entries in server order and whether it waits for user
 * activity (read by ThroughputtestDeserializer).
 */
public class Throughputtest extends Step {
    private ArrayList<Throughputtesturl> throughputtesturl = new ArrayList<>();
    private boolean useractivity;

    public ArrayList<Throughputtesturl> getThroughputtesturl() {
        return throughputtesturl;
    }

    public void setThroughputtesturl(ArrayList<Throughputtesturl> throughputtesturl) {
        this.throughputtesturl = throughputtesturl;
    }

    public boolean isUseractivity() {
        return useractivity;
    }

    public void setUseractivity(boolean useractivity) {
        this.useractivity = useractivity;
    }
}
