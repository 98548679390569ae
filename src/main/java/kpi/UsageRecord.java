package kpi;

import app.kpi2.SessionMarker;
import network.Generation;

/**
 * One application usage/volume record of a collection window (from an ApplicationVolumeBucket or
 * an ApplicationUsageBucket, see app.kpi2.RecordConverter), read by the app statistics metrics.
 */
public final class UsageRecord implements SessionMarker {
    public final int parsingMethod;
    public final String packageName;
    public final String appName;
    public final String packageVersion;
    public final int state;
    public final int roaming;
    public final Generation bearer;
    /** Start of the window, epoch millis. */
    public final long timestamp;
    public final long endTimestamp;
    public final long downloadedBytes;
    public final long uploadedBytes;
    public final int duration;
    public final int launches;
    public final int[] percentileUsage;
    public final boolean hasDataUsage;
    public final boolean screenOn;
    public final long uploadActivityTime;
    public final long downloadActivityTime;
    public final double maxDownloadThroughput;
    public final double maxUploadThroughput;
    public final int[] percentileDownloads;
    public final int[] percentileUploads;
    public final String subscriberId;
    public final Integer subscriptionId;

    public UsageRecord(int parsingMethod, String packageName, String appName, String packageVersion, int state, int roaming,
            Generation bearer, long timestamp, long endTimestamp, long downloadedBytes, long uploadedBytes, int duration,
            int launches, int[] percentileUsage, boolean hasDataUsage, boolean screenOn, long uploadActivityTime,
            long downloadActivityTime, double maxDownloadThroughput, double maxUploadThroughput, int[] percentileDownloads,
            int[] percentileUploads, String subscriberId, Integer subscriptionId) {
        this.parsingMethod = parsingMethod;
        this.packageName = packageName;
        this.appName = appName;
        this.packageVersion = packageVersion;
        this.state = state;
        this.roaming = roaming;
        this.bearer = bearer;
        this.timestamp = timestamp;
        this.endTimestamp = endTimestamp;
        this.downloadedBytes = downloadedBytes;
        this.uploadedBytes = uploadedBytes;
        this.duration = duration;
        this.launches = launches;
        this.percentileUsage = percentileUsage;
        this.hasDataUsage = hasDataUsage;
        this.screenOn = screenOn;
        this.uploadActivityTime = uploadActivityTime;
        this.downloadActivityTime = downloadActivityTime;
        this.maxDownloadThroughput = maxDownloadThroughput;
        this.maxUploadThroughput = maxUploadThroughput;
        this.percentileDownloads = percentileDownloads;
        this.percentileUploads = percentileUploads;
        this.subscriberId = subscriberId;
        this.subscriptionId = subscriptionId;
    }
}
