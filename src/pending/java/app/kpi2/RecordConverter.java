package app.kpi2;

public final class RecordConverter {
    public static UsageRecord convert(SampleSource.Window2 report){
        if (report instanceof ApplicationVolumeBucket) {
            ApplicationVolumeBucket applicationVolumeBucket = (ApplicationVolumeBucket) report;
            return new UsageRecord(applicationVolumeBucket.parsingMethod, applicationVolumeBucket.packageName, applicationVolumeBucket.appName, applicationVolumeBucket.appVersion, applicationVolumeBucket.state, applicationVolumeBucket.roaming, applicationVolumeBucket.generation, applicationVolumeBucket.beginTimeStamp, applicationVolumeBucket.endTimeStamp, applicationVolumeBucket.downloadedBytes, applicationVolumeBucket.uploadedBytes, 0, 0, new int[6], applicationVolumeBucket.dataActivity == 2, applicationVolumeBucket.screenOn, applicationVolumeBucket.uploadActivityTimeMillis, applicationVolumeBucket.downloadActivityTimeMillis, applicationVolumeBucket.maxThroughputDlKbps, applicationVolumeBucket.maxThroughputUlKbps, applicationVolumeBucket.downloadPercentile, applicationVolumeBucket.uploadPercentile, applicationVolumeBucket.subscriberId, null);
        }
        if (report instanceof ApplicationUsageBucket) {
            ApplicationUsageBucket usageBucket = (ApplicationUsageBucket) report;
            return new UsageRecord(3, usageBucket.packageName, usageBucket.appName, usageBucket.appVersion, 2, usageBucket.roaming, usageBucket.generation, usageBucket.beginTimeStamp, usageBucket.endTimeStamp, 0L, 0L, usageBucket.useDuration, usageBucket.launches, usageBucket.slots, false, false, 0L, 0L, 0.0d, 0.0d, new int[9], new int[9], usageBucket.subscriberId, null);
        }
        return null;
    }
}
