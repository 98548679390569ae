package app.kpi2;

import network.Generation;

/**
 * Marks the span a usage pass covered for one subscription; it carries no volume.
 */
public final class TotalUsageRow extends VolumeBucket {
    public TotalUsageRow(long beginTimeStamp, long endTimeStamp, String subscriberId, Integer subscriptionId) {
        super(3, null, null, null, -1, -1, Generation.UNKNOWN, beginTimeStamp, endTimeStamp, 0L, 0L, false, false, subscriberId, subscriptionId);
    }
}
