package com.v3d.zalveren.internal.kpi.rawdata;

import com.v3d.zalveren.internal.kpi.EQRawDataBase;

import network.BearerToken;

/**
 * One progress sample of an MScore test (scoring, shooter, UDP shooter): when, the throughput so
 * far, the bytes moved, the activity time of this sample and of the whole test, the bearer, the
 * server in use and the test status.
 */
public abstract class MScoreRawData extends EQRawDataBase {
    private static final long serialVersionUID = 1L;

    private final long mTimestamp;
    private final double mThroughput;
    private final long mBytesTransfered;
    private final long mActivityTime;
    private final long mTotalActivityTime;
    private final BearerToken mNetworkType;
    private final String mServer;
    private final int mStatus;

    protected MScoreRawData(long timestamp, double throughput, long bytesTransfered, long activityTime,
            long totalActivityTime, BearerToken networkType, String server, int status) {
        mTimestamp = timestamp;
        mThroughput = throughput;
        mBytesTransfered = bytesTransfered;
        mActivityTime = activityTime;
        mTotalActivityTime = totalActivityTime;
        mNetworkType = networkType;
        mServer = server;
        mStatus = status;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public double getThroughput() {
        return mThroughput;
    }

    public long getBytesTransfered() {
        return mBytesTransfered;
    }

    public long getActivityTime() {
        return mActivityTime;
    }

    public long getTotalActivityTime() {
        return mTotalActivityTime;
    }

    public BearerToken getNetworkType() {
        return mNetworkType;
    }

    public String getServer() {
        return mServer;
    }

    public int getStatus() {
        return mStatus;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{timestamp=" + mTimestamp + ", throughput=" + mThroughput
                + ", bytesTransfered=" + mBytesTransfered + ", activityTime=" + mActivityTime
                + ", totalActivityTime=" + mTotalActivityTime + ", networkType=" + mNetworkType
                + ", server=" + mServer + ", status=" + mStatus + '}';
    }
}
