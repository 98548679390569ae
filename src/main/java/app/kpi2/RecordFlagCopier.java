package app.kpi2;

import java.util.ArrayList;

/**
 * Copies each VolumeBucket with only the data activity (record) flag replaced by the given value;
 * CommandFactory adds it when either network state had the flag. The input list and its elements
 * are not modified, and every element must be a VolumeBucket.
 */
public final class RecordFlagCopier implements ListTransformer {
    public final boolean mDataActivity;

    public RecordFlagCopier(boolean dataActivity) {
        mDataActivity = dataActivity;
    }

    @Override
    public final ArrayList transform(ArrayList list) {
        ArrayList copies = new ArrayList(list.size());
        for (Object item : list) {
            VolumeBucket bucket = (VolumeBucket) item;
            copies.add(new VolumeBucket(bucket.volumeId, bucket.packageName, bucket.appVersion, bucket.appName,
                bucket.state, bucket.roaming, bucket.generation, bucket.beginTimeStamp, bucket.endTimeStamp,
                bucket.downloadedBytes, bucket.uploadedBytes, mDataActivity, bucket.subscriberIdFlag,
                bucket.subscriberId, bucket.subscriptionId));
        }
        return copies;
    }
}
