package com.v3d.zalveren.internal.configuration.server.model.steps;

import java.util.ArrayList;

/**
 * Throughput test step ("throughputtest"): its URLs, filled by ThroughputtestDeserializer from
 * "throughputtesturl", which holds one object or an array.
 */
public class Throughputtest extends Step {

    private ArrayList<Throughputtesturl> throughputtesturl = new ArrayList<>();

    public void setThroughputtesturl(ArrayList<Throughputtesturl> throughputtesturl) {
        this.throughputtesturl = throughputtesturl;
    }
}
