package app.usage;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.net.ConnectivityManager;
import android.os.RemoteException;

import java.util.ArrayList;

import app.kpi2.DeviceStats;
import app.kpi2.TrafficSnapshot;
import app.kpi2.UsageRequest;
import app.kpi2.VolumeRecord;

/**
 * Reads the platform's network statistics: device-wide and per-uid bytes of mobile data
 * (connection type 0) and Wi-Fi (1) over a request's span, as a snapshot of parsing method 3.
 * Uids keep the platform's values, so tethering is -5 and removed apps -4.
 */
public final class UsageRepository {
    public final NetworkStatsManager networkStatsManager;

    public UsageRepository(NetworkStatsManager networkStatsManager) {
        this.networkStatsManager = networkStatsManager;
    }

    public TrafficSnapshot request(UsageRequest request) throws RemoteException {
        long begin = request.beginTimeMillis;
        long end = request.endTimeMillis;
        ArrayList global = new ArrayList();
        ArrayList applications = new ArrayList();
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            NetworkStats.Bucket device = networkStatsManager.querySummaryForDevice(type, null, begin, end);
            if (device != null) {
                global.add(new DeviceStats(null, null, begin, end, -1, -1, type, device.getRxBytes(), device.getTxBytes()));
            }
            NetworkStats stats = networkStatsManager.querySummary(type, null, begin, end);
            if (stats == null) continue;
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            while (stats.hasNextBucket()) {
                stats.getNextBucket(bucket);
                applications.add(new VolumeRecord(null, null, begin, end, bucket.getUid(), bucket.getState(), type, bucket.getRoaming(), bucket.getRxBytes(), bucket.getTxBytes()));
            }
            stats.close();
        }
        return new TrafficSnapshot(null, 3, begin, end, global, applications, request.applications);
    }
}
