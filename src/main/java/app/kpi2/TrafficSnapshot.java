/*
 * Holds one subscriber's data usage between two timestamps: device-wide records and
 * per-application records, each keyed by identifier, plus application info. The map constructor
 * stores its arguments as given. The list constructor builds both maps, merging records that share
 * an identifier.
 */
package app.kpi2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class TrafficSnapshot {

    public final String subscriberId;

    public final int type;

    /**
     * Keyed by DeviceStats.identifier() when built from a list.
     */
    public final HashMap global;

    public final long beginTimestampInMillis;

    public final long endTimestampInMillis;

    /**
     * Keyed by VolumeRecord.identifier() when built from a list.
     */
    public final HashMap applications;

    public final ArrayList applicationsInfo;

    @Override
    public final String toString() {
        // Reports a parsing method of 3 in every case and leaves out type.
        return "Snapshot{mParsingMethodUsed=3, mSubscriberId='" + this.subscriberId + '\'' + ", mBeginTimestampInMillis=" + this.beginTimestampInMillis + ", mEndTimestampInMillis=" + this.endTimestampInMillis + ", mGlobal=" + this.global + ", mApplications=" + this.applications + ", mApplicationsInfo=" + this.applicationsInfo + '}';
    }

    public TrafficSnapshot(String str, int i, long j, long j2, HashMap global, HashMap applications, ArrayList applicationsList) {
        this.subscriberId = str;
        this.type = i;
        this.beginTimestampInMillis = j;
        this.endTimestampInMillis = j2;
        this.global = global;
        this.applications = applications;
        this.applicationsInfo = applicationsList;
    }

    /**
     * The first two lists must be non-null and hold DeviceStats and VolumeRecord values; the third
     * is stored without being read.
     */
    public TrafficSnapshot(String str, int i, long j, long j2, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3) {
        this.subscriberId = str;
        this.type = i;
        this.beginTimestampInMillis = j;
        this.endTimestampInMillis = j2;
        this.global = new HashMap();
        // Records sharing an identifier are merged by summing their byte counts.
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            DeviceStats deviceStats = (DeviceStats) it.next();
            String identifier = deviceStats.identifier();
            DeviceStats global2 = (DeviceStats) this.global.get(identifier);
            if (global2 == null) {
                this.global.put(identifier, deviceStats);
            } else {
                // For a repeated identifier, the later record supplies every field except the byte
                // counts, which are summed. Example: 100 and 50 downloaded bytes become 150.
                this.global.put(identifier, new DeviceStats(deviceStats.subscriberId, deviceStats.slotId, deviceStats.beginDataInMillis, deviceStats.endDataInMillis, deviceStats.uid, deviceStats.backgroundMode, deviceStats.connectionType, deviceStats.downloadedBytes + global2.downloadedBytes, deviceStats.uploadedBytes + global2.uploadedBytes));
            }
        }
        this.applications = new HashMap();
        Iterator it2 = arrayList2.iterator();
        while (it2.hasNext()) {
            VolumeRecord volumeRecord = (VolumeRecord) it2.next();
            String identifier2 = volumeRecord.identifier();
            VolumeRecord application = (VolumeRecord) this.applications.get(identifier2);
            if (application == null) {
                this.applications.put(identifier2, volumeRecord);
            } else {
                // Applications merge the same way, with roaming also taken from the later record.
                this.applications.put(identifier2, new VolumeRecord(volumeRecord.subscriberId, volumeRecord.slotId, volumeRecord.beginDataInMillis, volumeRecord.endDataInMillis, volumeRecord.uid, volumeRecord.backgroundMode, volumeRecord.connectionType, volumeRecord.roaming, volumeRecord.downloadedBytes + application.downloadedBytes, volumeRecord.uploadedBytes + application.uploadedBytes));
            }
        }
        // Stored as given, without merging.
        this.applicationsInfo = arrayList3;
    }
}
