package app.kpi2;

import kpi.UsageRecord;

public final class RecordConverter {
    public static UsageRecord convert(SampleSource.Window2 report){
        if (report instanceof ApplicationVolumeBucket) {
            ApplicationVolumeBucket applicationVolumeBucket = (ApplicationVolumeBucket) report;
            return new UsageRecord(applicationVolumeBucket.parsingMethod, applicationVolumeBucket.packageName, applicationVolumeBucket.appName, applicationVolumeBucket.appVersion, applicationVolumeBucket.state, applicationVolumeBucket.roaming, applicationVolumeBucket.generation, applicationVolumeBucket.beginTimeStamp, applicationVolumeBucket.endTimeStamp, applicationVolumeBucket.downloadedBytes, applicationVolumeBucket.uploadedBytes, 0, 0, new int[6], applicationVolumeBucket.dataActivity == 2, applicationVolumeBucket.screenOn, applicationVolumeBucket.uploadActivityTimeMillis, applicationVolumeBucket.downloadActivityTimeMillis, applicationVolumeBucket.downloadedMaxThroughput, applicationVolumeBucket.uploadedMaxThroughput, applicationVolumeBucket.downloadedPercentile, applicationVolumeBucket.uploadedPercentile, applicationVolumeBucket.subscriberId, null);
        }
        if (report instanceof ApplicationUsageBucket) {
            ApplicationUsageBucket usageBucket = (ApplicationUsageBucket) report;
            return new UsageRecord(3, usageBucket.mPackageName, usageBucket.mAppName, usageBucket.mAppVersion, 2, usageBucket.mRoaming, usageBucket.mGeneration, usageBucket.mBeginTimeStamp, usageBucket.mEndTimeStamp, 0L, 0L, usageBucket.mUseDuration, usageBucket.mLaunches, usageBucket.mUsageIntervals, false, false, 0L, 0L, 0.0d, 0.0d, new int[9], new int[9], usageBucket.mSubscriberId, null);
        }
        return null;
    }
}
