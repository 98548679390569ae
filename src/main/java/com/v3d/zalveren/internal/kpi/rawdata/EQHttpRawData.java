package com.v3d.zalveren.internal.kpi.rawdata;

/** A sample of an HTTP throughput test. */
public class EQHttpRawData extends EQThroughputRawData {
    private static final long serialVersionUID = 1L;
}
