package app.kpi2;

import network.Generation;

/**
 * Data volume of one application over a time span, for one network generation, app state and
 * roaming state (bit fields), and one subscription.
 */
public class VolumeBucket implements SessionMarker {
    public final int volumeId;
    public final String packageName;
    public final String appVersion;
    public final String appName;
    public final int state;
    public final int roaming;
    public final Generation generation;
    public final long beginTimeStamp;
    public final long endTimeStamp;
    public final long downloadedBytes;
    public final long uploadedBytes;
    public final boolean dataActivity;
    public final boolean subscriberIdFlag;
    public final String subscriberId;
    public final Integer subscriptionId;

    public VolumeBucket(int volumeId, String packageName, String appVersion, String appName, int state, int roaming,
            Generation generation, long beginTimeStamp, long endTimeStamp, long downloadedBytes, long uploadedBytes,
            boolean dataActivity, boolean subscriberIdFlag, String subscriberId, Integer subscriptionId) {
        this.volumeId = volumeId;
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.appName = appName;
        this.state = state;
        this.roaming = roaming;
        this.generation = generation;
        this.beginTimeStamp = beginTimeStamp;
        this.endTimeStamp = endTimeStamp;
        this.downloadedBytes = downloadedBytes;
        this.uploadedBytes = uploadedBytes;
        this.dataActivity = dataActivity;
        this.subscriberIdFlag = subscriberIdFlag;
        this.subscriberId = subscriberId;
        this.subscriptionId = subscriptionId;
    }
}
