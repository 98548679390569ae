package com.v3d.zalveren.internal.kpi.rawdata;

import network.BearerToken;

/** A progress sample of the UDP shooter test. */
public class ShooterUDPRawData extends MScoreRawData {
    private static final long serialVersionUID = 1L;

    public ShooterUDPRawData(long timestamp, double throughput, long bytesTransfered, long activityTime,
            long totalActivityTime, BearerToken networkType, String server, int status) {
        super(timestamp, throughput, bytesTransfered, activityTime, totalActivityTime, networkType, server, status);
    }
}
