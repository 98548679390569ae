/*
 * Copies the fields of a VolumeBucket into a new VolumePerApplicationChangedEvent without changing
 * any value.
 */
package app.kpi2;

import alerting.util.VolumePerApplicationChangedEvent;

public final class RecordMapper
{
    public final VolumePerApplicationChangedEvent map(VolumeBucket bucket) {
        String subscriberId = bucket.subscriberId;
        Integer subscriptionId = bucket.subscriptionId;
        // The constructor is positional, so the argument order must match its parameter order
        // exactly; the subscription id may be null because it is an Integer.
        return new VolumePerApplicationChangedEvent(bucket.packageName, bucket.appName, bucket.appVersion, bucket.state, bucket.roaming, bucket.generation, bucket.beginTimeStamp, bucket.endTimeStamp,bucket.downloadedBytes, bucket.uploadedBytes, subscriberId, subscriptionId);
    }

}
