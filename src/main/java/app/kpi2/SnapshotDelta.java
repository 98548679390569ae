/*
 * Value holder for one subscriber's usage between two timestamps. The constructor turns the global
 * DeviceStats list and the per-application VolumeRecord list into maps keyed by identifier(), and
 * keeps applicationsInfo as passed. toString prints every field, with mParsingMethod fixed at 3.
 */
package app.kpi2;

import java.util.ArrayList;
import java.util.HashMap;

public final class SnapshotDelta {

    public final String subscriberId;
    /**
     * Boxed, so it may be null.
     */
    public final Integer subscriptionId;
    public final long beginTimestampMillis;
    public final long endTimestampMillis;
    public final HashMap globalRecords;
    public final HashMap applicationRecords;
    public final ArrayList applicationsInfo;


    public SnapshotDelta(String subscriberId, Integer subscriptionId, long beginTimestampMillis,
            long endTimestampMillis, ArrayList globalRecords, ArrayList applicationRecords,
            ArrayList applicationsInfo) {
        this.subscriberId = subscriberId;
        this.subscriptionId = subscriptionId;

        this.beginTimestampMillis = beginTimestampMillis;
        this.endTimestampMillis = endTimestampMillis;

        // Indexed by identifier; when keys repeat, the later record replaces the earlier one.
        this.globalRecords = new HashMap<>();
        // Elements must be DeviceStats or the cast throws ClassCastException; an empty list gives
        // an empty map.
        for (Object stats : globalRecords) {
            DeviceStats record = (DeviceStats) stats;
            this.globalRecords.put(record.identifier(), record);
        }

        // Same rule for VolumeRecord elements. Example: records with identifiers 1, 2, 1 leave two
        // entries, with the third record stored under 1.
        this.applicationRecords = new HashMap<>();
        for (Object stats : applicationRecords) {
            VolumeRecord record = (VolumeRecord) stats;
            this.applicationRecords.put(record.identifier(), record);
        }

        // Stored as the same list reference, unlike the two maps, which are built here.
        this.applicationsInfo = applicationsInfo;
    }

    @Override
    public final String toString() {
        return "SnapshotDelta{" +
                "mSubscriberId='" + subscriberId + '\'' +
                ", mSubscriptionId=" + subscriptionId +
                ", mParsingMethod=" + 3 +
                ", mBeginTimestampInMillis=" + beginTimestampMillis +
                ", mEndTimestampInMillis=" + endTimestampMillis +
                ", mGlobal=" + globalRecords +
                ", mApplications=" + applicationRecords +
                ", mApplicationsInfo=" + applicationsInfo +
                '}';
    }
}
