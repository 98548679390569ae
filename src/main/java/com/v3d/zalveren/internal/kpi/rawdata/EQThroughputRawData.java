package com.v3d.zalveren.internal.kpi.rawdata;

import com.v3d.zalveren.internal.kpi.EQRawDataBase;

import network.BearerToken;

/** A sample of a throughput test (HTTP, FTP): the bearer, the bytes moved and the activity time. */
public class EQThroughputRawData extends EQRawDataBase {
    private static final long serialVersionUID = 1L;

    private BearerToken mTechno;
    protected long mBytesTransfered;
    protected long mActivityTime;

    public BearerToken getTechno() {
        return mTechno;
    }

    public void setTechno(BearerToken techno) {
        mTechno = techno;
    }

    public long getBytesTransfered() {
        return mBytesTransfered;
    }

    public long getActivityTime() {
        return mActivityTime;
    }

    public void setBytesTransfered(long bytesTransfered) {
        mBytesTransfered = bytesTransfered;
    }

    public void setActivityTime(long activityTime) {
        mActivityTime = activityTime;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{techno=" + mTechno + ", bytesTransfered=" + mBytesTransfered
                + ", activityTime=" + mActivityTime + '}';
    }
}
