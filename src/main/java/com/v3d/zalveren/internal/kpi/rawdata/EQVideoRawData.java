package com.v3d.zalveren.internal.kpi.rawdata;

import com.v3d.zalveren.internal.kpi.EQRawDataBase;

import app.config3.ConfigFactory;

/**
 * One sample of a video test: bytes received over its duration, whether the player was buffering,
 * the buffering time so far and the latency measured with it (-1 when none was measured).
 */
public class EQVideoRawData extends EQRawDataBase {
    private static final long serialVersionUID = 1L;

    private long mBytesTransfered;
    private long mDuration;
    private long mActivityTime;
    private long mDurationBuffering;
    private boolean mIsBuffering;
    private Long mLatency = -1L;

    public long getBytesTransfered() {
        return mBytesTransfered;
    }

    public void setBytesTransfered(long bytesTransfered) {
        mBytesTransfered = bytesTransfered;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public long getActivityTime() {
        return mActivityTime;
    }

    public void setActivityTime(long activityTime) {
        mActivityTime = activityTime;
    }

    public long getDurationBuffering() {
        return mDurationBuffering;
    }

    public void setDurationBuffering(long durationBuffering) {
        mDurationBuffering = durationBuffering;
    }

    public boolean isBuffering() {
        return mIsBuffering;
    }

    public void setIsBuffering(boolean isBuffering) {
        mIsBuffering = isBuffering;
    }

    public Long getLatency() {
        return mLatency;
    }

    public void setLatency(Long latency) {
        mLatency = latency;
    }

    /** Kilobits per second over the sample's duration. */
    public double getThroughput() {
        return ConfigFactory.computeThroughput(mBytesTransfered, mDuration);
    }

    @Override
    public String toString() {
        return "EQVideoRawData{bytesTransfered=" + mBytesTransfered + ", duration=" + mDuration + ", activityTime="
                + mActivityTime + ", durationBuffering=" + mDurationBuffering + ", buffering=" + mIsBuffering
                + ", latency=" + mLatency + '}';
    }
}
