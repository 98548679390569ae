package com.v3d.zalveren.internal.kpi.part;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Throughput samples of a transfer, downlink and uplink, kept for the percentiles of the KPI;
 * stored serialized with the part that holds it.
 */
public class EQPercentile implements Serializable {
    private static final long serialVersionUID = 1L;

    private final ArrayList<Double> mDownloadSamples = new ArrayList<>();
    private final ArrayList<Double> mUploadSamples = new ArrayList<>();

    /** Adds one downlink throughput sample; null is ignored. */
    public void addPercDl(Double throughput) {
        if (throughput != null) {
            mDownloadSamples.add(throughput);
        }
    }

    /** Adds one uplink throughput sample; null is ignored. */
    public void addPercUl(Double throughput) {
        if (throughput != null) {
            mUploadSamples.add(throughput);
        }
    }
}
