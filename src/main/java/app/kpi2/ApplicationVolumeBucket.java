/*
 * Holds one immutable record of an application's traffic over a time window: its identity, network
 * context, byte counts, activity times, peak throughputs and percentile arrays. getStart and
 * getEnd return the begin and end timestamps, which lets the record serve as a
 * SampleSource.Window2. toString renders every field for logging.
 */
package app.kpi2;

import network.Generation;

import java.util.Arrays;
import java.util.Date;

public final class ApplicationVolumeBucket implements SampleSource.Window2 {
    public final long beginTimeStamp;
    public final String appName;
    public final long downloadActivityTimeMillis;
    public final long downloadedBytes;
    public final double downloadedMaxThroughput;
    public final int[] downloadedPercentile;
    public final long endTimeStamp;
    public final Generation generation;
    public final String packageName;
    public final int parsingMethod;
    public final int roaming;
    public final boolean screenOn;
    public final int state;
    public final String subscriberId;
    public final long uploadActivityTimeMillis;
    public final int dataActivity;
    public final String appVersion;
    public final long uploadedBytes;
    public final double uploadedMaxThroughput;
    public final int[] uploadedPercentile;

    @Override
    public long getEnd() {
        return this.endTimeStamp;
    }

    @Override
    public long getStart() {
        return this.beginTimeStamp;
    }

    @Override
    public String toString() {
        // Timestamps print as java.util.Date in the default time zone, and arrays print through
        // Arrays.toString. The trailing mSubscriptionId entry always prints null.
        return "ApplicationVolumeBucket{mParsingMethod=" + this.parsingMethod + ", mPackageName='" + this.packageName + "', mAppName='" + this.appName + "', mAppVersion='" + this.appVersion + "', mState=" + this.state + ", mRoaming=" + this.roaming + ", mGeneration=" + this.generation + ", mDataActivity=" + this.dataActivity + ", mScreenOn=" + this.screenOn + ", mSubscriberId='" + this.subscriberId + "', mBeginTimeStamp=" + new Date(this.beginTimeStamp) + ", mEndTimeStamp=" + new Date(this.endTimeStamp) + ", mDownloadedBytes=" + this.downloadedBytes + ", mUploadedBytes=" + this.uploadedBytes + ", mUploadDataActivityTimeIsMillis=" + this.uploadActivityTimeMillis + ", mDownloadDataActivityTimeIsMillis=" + this.downloadActivityTimeMillis + ", mMaxThroughputDlInKbps=" + this.downloadedMaxThroughput + ", mMaxThroughputUlInKbps=" + this.uploadedMaxThroughput + ", mDownloadPercentile=" + Arrays.toString(this.downloadedPercentile) + ", mUploadPercentile=" + Arrays.toString(this.uploadedPercentile) + ", mSubscriptionId=" + ((Object) null) + '}';
    }

    /**
     * The argument order differs from the field order. i4 is dataActivity and z is screenOn. After
     * the two timestamps come downloaded bytes and uploaded bytes, then upload activity time (j5)
     * before download activity time (j6).
     */
    public ApplicationVolumeBucket(int i, String str, String str2, String str3, int i2, int i3, Generation networkGeneration, int i4, boolean z, String str4, long j, long j2, long j3, long j4, long j5, long j6, double d, double d2, int[] iArr, int[] iArr2) {
        this.parsingMethod = i;
        this.packageName = str;
        this.appVersion = str2;
        this.appName = str3;
        this.state = i2;
        this.roaming = i3;
        this.generation = networkGeneration;
        this.screenOn = z;
        this.dataActivity = i4;
        this.subscriberId = str4;
        this.beginTimeStamp = j;
        this.endTimeStamp = j2;
        this.downloadedBytes = j3;
        this.uploadedBytes = j4;
        this.uploadActivityTimeMillis = j5;
        this.downloadActivityTimeMillis = j6;
        // d is the download maximum and d2 is the upload maximum.
        this.downloadedMaxThroughput = d;
        this.uploadedMaxThroughput = d2;
        // The constructor stores the caller's arrays themselves, so later writes to those arrays
        // show through in this record.
        this.downloadedPercentile = iArr;
        this.uploadedPercentile = iArr2;
    }
}
