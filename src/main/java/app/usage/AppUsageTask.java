/*
 * Turns traffic counters from the repository into usage rows per application. buildSnapshot cuts
 * the time since the previous snapshot's end into request buckets aligned on two-hour boundaries.
 * For each bucket it requests counters and subtracts those of the snapshot before it. It then
 * builds one row per application, a residual OS Services row per device record and a total row.
 * Each row is copied onto the overlapping KPI buckets, scaled by weight, and appended to the
 * caller's list. The last repository snapshot is returned, or a new one from the day's start once
 * the snapshot spans more than a day.
 */
package app.usage;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import alerting.log.LogUtils;
import app.appinfo.UsageAppInfo;
import app.rx.BaseObservable;
import app.totals.TotalsMap;

import app.kpi2.DeviceStats;
import app.kpi2.DurationBucket;
import app.kpi2.InstalledApps;
import app.kpi2.PlaceholderP;
import app.kpi2.SnapshotDelta;
import app.kpi2.TotalUsageRow;
import app.kpi2.TrafficSnapshot;
import app.kpi2.UsageRequest;
import app.kpi2.VolumeBucket;
import app.kpi2.VolumeDataFileFactory;
import app.kpi2.VolumeRecord;
import network.Generation;

public final class AppUsageTask extends BaseUsageTask {
    @Override
    public final TrafficSnapshot buildSnapshot(TrafficSnapshot previous, long endTime, ArrayList result) throws RemoteException {
        TrafficSnapshot fresh = previous;
        PlaceholderP[] placeholders = {new PlaceholderP()};
        InstalledApps installedApps = this.installedApps;
        ArrayList installed = installedApps.collectApps(placeholders);
        // Union of the apps kept in the previous snapshot and every installed app, so each request
        // also covers apps no longer collected.
        AppEntrySet set = new AppEntrySet();
        set.addAll(previous.applicationsInfo);
        set.addAll(installedApps.collectAll());
        long startBoundary = previous.endTimestampInMillis;
        UsageRepository usageRepository = repository;

        // Split the interval into request buckets aligned on two hours
        ArrayList targets = new ArrayList();
        long bucketStart = startBoundary;
        // Each pass ends the bucket at the next multiple of 7,200,000 ms or at endTime. Example:
        // start 8,000,000 and endTime 20,000,000 give [8,000,000, 14,400,000] and [14,400,000,
        // 20,000,000]. Every bucket is non-empty because begin lies below both the next boundary
        // and endTime.
        while (bucketStart < endTime) {
            long bucketIndex = bucketStart / 7200000L;
            long begin = Math.max(bucketStart, bucketIndex * 7200000L);
            bucketStart = (bucketIndex + 1L) * 7200000L;
            long end = Math.min(bucketStart, endTime);
            targets.add(new DurationBucket(begin, end));
        }
        // KPI buckets set the output granularity; the rows of each request bucket are
        // redistributed onto the KPI buckets that overlap it.
        ArrayList durationBuckets = BaseObservable.splitByHour(startBoundary, endTime);
        LogUtils.logInfo("UpdateActionDb", "Will request buckets " + targets + " for KPIs " + durationBuckets + " (" + startBoundary + " -> " + endTime + ")");

        int targetCount = targets.size();
        TrafficSnapshot trafficSnapshot = fresh;
        for (int index = 0; index < targetCount; index++) {
            DurationBucket bucket = (DurationBucket) targets.get(index);
            // Only the first bucket subtracts from previous. trafficSnapshot is reset to null
            // after each bucket, so later buckets subtract from a snapshot built from empty lists
            // that starts and ends at the bucket start.
            if (trafficSnapshot == null) {
                trafficSnapshot = new TrafficSnapshot(fresh.subscriberId, fresh.type, bucket.startTimeMillis, bucket.startTimeMillis, new ArrayList(), new ArrayList(), installed);
            }
            ArrayList appsInfoReq = new ArrayList(set);
            System.currentTimeMillis();
            // fresh now holds the repository's answer for this bucket and is the snapshot used
            // after the loop.
            fresh = usageRepository.request(new UsageRequest(appsInfoReq, bucket.startTimeMillis, bucket.endTimeMillis, tag, taskId));

            // Subtract the previous counters to get the usage of this bucket
            Integer parsingMethod = fresh.type;
            long startTimestamp = trafficSnapshot.endTimestampInMillis;
            long endTimestamp = fresh.endTimestampInMillis;
            Collection values = fresh.global.values();
            HashMap previousGlobal = trafficSnapshot.global;
            ArrayList globalRecords = new ArrayList();
            for (DeviceStats newViewEntry : (Collection<DeviceStats>) values) {
                if (newViewEntry == null) {
                    continue;
                }
                Integer slotId = newViewEntry.slotId;
                DeviceStats previousEntry = (DeviceStats) previousGlobal.get(newViewEntry.identifier());
                DeviceStats delta;
                // A device record with no earlier counterpart gets an all-zero delta, which the
                // filter below drops, so it adds no usage for this bucket.
                if (previousEntry == null) {
                    delta = new DeviceStats(newViewEntry.subscriberId, slotId, 0L, 0L, -1, -1, -1, 0L, 0L);
                } else {
                    // The delta spans from the earlier record's end to the new record's end and
                    // takes the byte differences; all other dimensions come from the new record.
                    delta = new DeviceStats(newViewEntry.subscriberId, slotId, previousEntry.endDataInMillis, newViewEntry.endDataInMillis, newViewEntry.uid, newViewEntry.backgroundMode, newViewEntry.connectionType, newViewEntry.downloadedBytes - previousEntry.downloadedBytes, newViewEntry.uploadedBytes - previousEntry.uploadedBytes);
                }
                long uploaded = delta.uploadedBytes;
                long downloaded = delta.downloadedBytes;
                // Keeps only deltas with no negative side and at least one positive side. A
                // counter that went from 500 to 300 bytes gives -200 and is dropped, and so is a
                // zero delta.
                if (uploaded >= 0L && downloaded >= 0L && (uploaded > 0L || downloaded > 0L)) {
                    globalRecords.add(delta);
                }
            }

            Collection applicationValues = fresh.applications.values();
            HashMap previousApplications = trafficSnapshot.applications;
            long previousEnd = trafficSnapshot.endTimestampInMillis;
            ArrayList applicationRecords = new ArrayList();
            for (VolumeRecord newViewEntry : (Collection<VolumeRecord>) applicationValues) {
                if (newViewEntry == null) {
                    continue;
                }
                Integer slotId = newViewEntry.slotId;
                VolumeRecord previousEntry = (VolumeRecord) previousApplications.get(newViewEntry.identifier());
                // An application with no earlier record is compared with a zero-byte baseline that
                // copies its own dimensions. Its full counters therefore count as usage from the
                // previous snapshot's end. As a result, the check below only fails when a record
                // with the same identifier changed state, connection type, roaming or uid.
                if (previousEntry == null) {
                    previousEntry = new VolumeRecord(newViewEntry.subscriberId, slotId, newViewEntry.beginDataInMillis, previousEnd, newViewEntry.uid, newViewEntry.backgroundMode, newViewEntry.connectionType, newViewEntry.roaming, 0L, 0L);
                }
                int backgroundMode = newViewEntry.backgroundMode;
                int connectionType = newViewEntry.connectionType;
                int roaming = newViewEntry.roaming;
                int uid = newViewEntry.uid;
                if (backgroundMode == previousEntry.backgroundMode && connectionType == previousEntry.connectionType
                        && roaming == previousEntry.roaming && uid == previousEntry.uid) {
                    long downloaded = newViewEntry.downloadedBytes - previousEntry.downloadedBytes;
                    long uploaded = newViewEntry.uploadedBytes - previousEntry.uploadedBytes;
                    VolumeRecord delta = new VolumeRecord(newViewEntry.subscriberId, slotId, previousEntry.endDataInMillis, newViewEntry.endDataInMillis, uid, backgroundMode, connectionType, roaming, downloaded, uploaded);
                    if (uploaded >= 0L && downloaded >= 0L && (uploaded > 0L || downloaded > 0L)) {
                        applicationRecords.add(delta);
                    }
                    continue;
                }
                // A mismatch aborts the whole build; rows already appended to result for earlier
                // buckets stay there.
                throw new IllegalStateException("Can't subtract two applications without the same dimension (" + newViewEntry + ", " + previousEntry + ")");
            }
            // Bundles this bucket's deltas; it begins at the earlier snapshot's end and ends at
            // the fresh snapshot's end.
            SnapshotDelta snapshotDelta = new SnapshotDelta(fresh.subscriberId, parsingMethod, startTimestamp, endTimestamp, globalRecords, applicationRecords, fresh.applicationsInfo);

            ArrayList rows = new ArrayList();
            // Sums of application bytes per connection type, pre-seeded with zero for types -1, 0
            // and 1 so the additions and the OS residual can read them.
            TotalsMap downloadTotals = new TotalsMap();
            downloadTotals.put(-1, 0L);
            downloadTotals.put(0, 0L);
            downloadTotals.put(1, 0L);
            TotalsMap uploadTotals = new TotalsMap();
            uploadTotals.put(-1, 0L);
            uploadTotals.put(0, 0L);
            uploadTotals.put(1, 0L);

            // Keep one application per uid
            HashMap appMap = new HashMap();
            ArrayList seen = new ArrayList();
            ArrayList appInfos = snapshotDelta.applicationsInfo;
            int appCount = appInfos.size();
            // Only the first UsageAppInfo for each uid enters appMap. Later entries with the
            // same uid are never added.
            for (int appIndex = 0; appIndex < appCount; appIndex++) {
                UsageAppInfo applicationInfo = (UsageAppInfo) appInfos.get(appIndex);
                int uid = applicationInfo.uid;
                String packageName = applicationInfo.packageName;
                boolean duplicate;
                if (seen.contains(uid)) {
                    Matcher matcher = Pattern.compile("(^[a-zA-Z0-9$_]*\\.)*[a-zA-Z0-9_$]*\\.").matcher(packageName);
                    String session = matcher.find() ? matcher.group() : null;
                    if (session != null && !packageName.startsWith("unqualified")) {
                        String groupId = null;
                        Matcher groupMatcher = Pattern.compile("(^[a-zA-Z0-9$_]*\\.)*[a-zA-Z0-9_$]*").matcher(session);
                        if (groupMatcher.find()) {
                            groupId = groupMatcher.group();
                        }
                        applicationInfo = new UsageAppInfo(uid, session.concat("*"), "Group ID: " + groupId, "");
                    } else {
                        applicationInfo = new UsageAppInfo(uid, "unqualified", applicationInfo.applicationName, applicationInfo.applicationVersion);
                    }
                    duplicate = true;
                } else {
                    duplicate = false;
                }
                if (!duplicate) {
                    seen.add(Integer.valueOf(applicationInfo.uid));
                    appMap.put(applicationInfo.uid, applicationInfo);
                }
            }
            LogUtils.logDebug("V3D-APP-STATS", "App List Size after merge on UID : " + appMap.size());
            // These entries are put after the merge, so they replace any installed application
            // with uid -5, -4, -1 or 1000, and those uids always resolve.
            appMap.put(-5, new UsageAppInfo(-5, "tethering", "tethering", ""));
            appMap.put(-4, new UsageAppInfo(-4, "removed", "Removed", ""));
            appMap.put(-1, new UsageAppInfo(-1, "all", "All", ""));
            appMap.put(1000, new UsageAppInfo(1000, "com.android.os", "OS Services", ""));

            Generation gsm = Generation.NORM_GSM;
            Generation wifi = Generation.WIFI;
            Generation unknown = Generation.UNKNOWN;
            Iterator iterator = snapshotDelta.applicationRecords.values().iterator();
            while (iterator.hasNext()) {
                VolumeRecord record = (VolumeRecord) iterator.next();
                int uid = record.uid;
                long upload = record.uploadedBytes;
                long download = record.downloadedBytes;
                int connectionType = record.connectionType;
                // Tethering (uid -5) counts only on connection type 0. Records of type 2, and
                // records whose uid has no entry in appMap, produce no row and add nothing to the
                // totals.
                if (uid != -5 || connectionType == 0) {
                    UsageAppInfo application = (UsageAppInfo) appMap.get(uid);
                    if (application != null && connectionType != 2) {
                        Generation generation;
                        // Type 0 maps to NORM_GSM, types 1 and 3 to WIFI, and any other type to
                        // UNKNOWN; the OS rows below use the same mapping.
                        if (connectionType == 0) {
                            generation = gsm;
                        } else if (connectionType == 1 || connectionType == 3) {
                            generation = wifi;
                        } else {
                            generation = unknown;
                        }
                        rows.add(new VolumeBucket(3, application.packageName, application.applicationVersion, application.applicationName, record.backgroundMode, record.roaming, generation, record.beginDataInMillis, record.endDataInMillis, record.downloadedBytes, record.uploadedBytes, false, false, record.subscriberId, record.slotId));
                        LogUtils.logDebug("V3D-APP-STATS", "Application data : [ connection type: " + connectionType + ", Download: " + download + ", Upload : " + upload + "]");
                        // Per-type totals feed the OS Services residual computed from the device
                        // records.
                        downloadTotals.put(connectionType, downloadTotals.get(connectionType).longValue() + download);
                        uploadTotals.put(connectionType, uploadTotals.get(connectionType).longValue() + upload);
                    }
                }
            }

            // Usage not attributed to any application goes to the OS services
            for (DeviceStats stats : (Collection<DeviceStats>) snapshotDelta.globalRecords.values()) {
                if (stats == null) {
                    continue;
                }
                long upload = stats.uploadedBytes;
                long download = stats.downloadedBytes;
                int connectionType = stats.connectionType;
                if (connectionType != 2) {
                    LogUtils.logDebug("V3D-APP-STATS", "Application data : [ connection type: " + connectionType + ", Download: " + download + ", Upload : " + upload + "]");
                    // The OS share is device usage minus what applications already claimed on the
                    // same connection type, floored at zero. Example: 1,000 downloaded bytes with
                    // 700 attributed to apps gives 300, and with 1,200 attributed it gives 0.
                    long download2 = Math.max(0L, download - downloadTotals.get(connectionType).longValue());
                    long upload2 = Math.max(0L, upload - uploadTotals.get(connectionType).longValue());
                    Generation generation;
                    if (connectionType == 0) {
                        generation = gsm;
                    } else if (connectionType == 1 || connectionType == 3) {
                        generation = wifi;
                    } else {
                        generation = unknown;
                    }
                    // OS rows cover the whole delta interval and use -1 for state and roaming.
                    rows.add(new VolumeBucket(3, "com.android.os", "", "OS Services", -1, -1, generation, snapshotDelta.beginTimestampMillis, snapshotDelta.endTimestampMillis, download2, upload2, false, false, stats.subscriberId, stats.slotId));
                }
            }
            // One total row per bucket, built only from times and subscriber fields; below it is
            // only retimed onto each KPI bucket.
            rows.add(new TotalUsageRow(snapshotDelta.beginTimestampMillis, snapshotDelta.endTimestampMillis, snapshotDelta.subscriberId, snapshotDelta.subscriptionId));

            // Weight each KPI bucket overlapping the request bucket by its share of the request duration
            LinkedHashMap weights = new LinkedHashMap();
            long bucketEnd = bucket.endTimeMillis;
            long bucketBegin = bucket.startTimeMillis;
            long duration = bucketEnd - bucketBegin;
            // duration is positive for every bucket built above; a zero length would make the
            // weights non-finite.
            if (duration > 0L) {
                ArrayList overlapping = new ArrayList();
                for (Object item : durationBuckets) {
                    DurationBucket kpi = (DurationBucket) item;
                    long start = kpi.startTimeMillis;
                    long end = kpi.endTimeMillis;
                    // A KPI bucket overlaps when its start lies in [bucketBegin, bucketEnd) or its
                    // end lies in (bucketBegin, bucketEnd].
                    if ((start >= bucketBegin && start < bucketEnd) || (end > bucketBegin && end <= bucketEnd)) {
                        overlapping.add(kpi);
                    }
                }
                for (Object item : overlapping) {
                    DurationBucket kpi = (DurationBucket) item;
                    // Weight is the KPI bucket's full length divided by the request length.
                    // Example: a 3,600,000 ms KPI bucket inside a 6,400,000 ms request bucket gets
                    // 0.5625, so 1,000 downloaded bytes become round(562.5) = 563.
                    weights.put(kpi, (kpi.endTimeMillis - kpi.startTimeMillis) * 1.0 / duration);
                }
            }
            Set entrySet = weights.entrySet();
            ArrayList newVOs = new ArrayList();
            Iterator rowIterator = rows.iterator();
            // Each row yields one output per weighted KPI bucket and is removed from rows once
            // expanded; with no weights, the rows yield nothing.
            while (rowIterator.hasNext()) {
                VolumeBucket row = (VolumeBucket) rowIterator.next();
                for (Map.Entry entry : (Set<Map.Entry>) entrySet) {
                    DurationBucket kpi = (DurationBucket) entry.getKey();
                    Double weight = (Double) entry.getValue();
                    // Total rows take the KPI bucket's times with no scaling.
                    if (row instanceof TotalUsageRow) {
                        newVOs.add(new TotalUsageRow(kpi.startTimeMillis, kpi.endTimeMillis, row.subscriberId, row.subscriptionId));
                        continue;
                    }
                    double download = row.downloadedBytes;
                    long roundedDownload = Math.round(weight.doubleValue() * download);
                    double upload = row.uploadedBytes;
                    long roundedUpload = Math.round(weight.doubleValue() * upload);
                    newVOs.add(new VolumeBucket(
                            row.volumeId,
                            row.packageName,
                            row.appVersion,
                            row.appName,
                            row.state,
                            row.roaming,
                            row.generation,
                            kpi.startTimeMillis,
                            kpi.endTimeMillis,
                            roundedDownload,
                            roundedUpload,
                            row.dataActivity,
                            row.subscriberIdFlag,
                            row.subscriberId,
                            row.subscriptionId
                    ));
                }
                rowIterator.remove();
            }
            // Rows are appended before the next request, so a later exception leaves them in
            // result.
            result.addAll(newVOs);
            trafficSnapshot = null;
        }

        // Keep the last entry of each uid
        LinkedHashMap uniqueApps = new LinkedHashMap();
        ArrayList applicationsInfo = fresh.applicationsInfo;
        ArrayList copy = new ArrayList(applicationsInfo);
        // Walking backwards and inserting only absent uids lets the last occurrence win, and the
        // list is refilled in that reversed order. Example: [A uid 10, B uid 20, C uid 10] becomes
        // [C, B].
        for (int index = copy.size() - 1; index >= 0; index--) {
            UsageAppInfo applicationInfo = (UsageAppInfo) copy.get(index);
            if (!uniqueApps.containsKey(applicationInfo.uid)) {
                uniqueApps.put(applicationInfo.uid, applicationInfo);
            }
        }
        // Clears and refills the list held by fresh, so the returned snapshot carries the
        // deduplicated list.
        applicationsInfo.clear();
        applicationsInfo.addAll(uniqueApps.values());
        // More than a day since the snapshot began: start a new one at the start of the day
        if (fresh.beginTimestampInMillis + 86400000L < endTime) {
            System.currentTimeMillis();
            long dayStart = BaseObservable.startOfDay(endTime);
            // 86,400,000 ms is one day. The replacement covers only installed apps from the start
            // of endTime's day, and the rows added for earlier buckets stay in result.
            return usageRepository.request(new UsageRequest(installed, dayStart, endTime, tag, taskId));
        }
        return fresh;
    }

    /**
     * Passes every dependency to BaseUsageTask unchanged; isOnDemand becomes usageQuery.
     */
    public AppUsageTask(Context context, int taskId, String tag, UsageRepository repository, VolumeDataFileFactory volumeDataFileFactory, boolean isOnDemand) {
        super(context, taskId, tag, repository, volumeDataFileFactory, isOnDemand);
    }
}
