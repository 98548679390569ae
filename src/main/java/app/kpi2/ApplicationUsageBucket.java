package app.kpi2;

import app.rx.BaseObservable;
import network.Generation;

import java.util.Locale;

/**
 * Immutable usage record for one package over the window [mBeginTimeStamp, mEndTimeStamp].
 * getStart and getEnd return those bounds unchanged.
 */
public final class ApplicationUsageBucket implements SampleSource.Window2 {
    public final String mAppName;
    public final long mBeginTimeStamp;
    public final int mLaunches;
    public final String mPackageName;
    public final int mRoaming;
    public final String mSubscriberId;
    public final int mUseDuration;
    public final String mAppVersion;
    public final Generation mGeneration;
    public final long mEndTimeStamp;
    /**
     * Holds the caller's array itself, so later writes by the caller show up here. toString leaves
     * it out.
     */
    public final int[] mUsageIntervals;

    /**
     * Arguments are not in field order: roaming precedes generation, launches precede duration,
     * and the subscriber id comes last.
     */
    public ApplicationUsageBucket(String packageName, String appName, String appVersion, int roaming, Generation generation, long beginTimeStamp, long endTimeStamp, int launches, int mUseDuration, int[] usageIntervals, String subId) {
        this.mPackageName = packageName;
        this.mAppName = appName;
        this.mAppVersion = appVersion;
        this.mEndTimeStamp = endTimeStamp;
        this.mRoaming = roaming;
        this.mGeneration = generation;
        this.mBeginTimeStamp = beginTimeStamp;
        this.mLaunches = launches;
        this.mUseDuration = mUseDuration;
        this.mUsageIntervals = usageIntervals;
        this.mSubscriberId = subId;
    }

    @Override
    public final long getStart() {
        return this.mBeginTimeStamp;
    }

    @Override
    public final long getEnd() {
        return this.mEndTimeStamp;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ApplicationUsageBucket{");
        stringBuilder.append("mPackageName='");
        stringBuilder.append(this.mPackageName);
        stringBuilder.append("'");
        stringBuilder.append(", mAppName='");
        stringBuilder.append(this.mAppName);
        stringBuilder.append("'");
        stringBuilder.append(", mAppVersion='");
        stringBuilder.append(this.mAppVersion);
        stringBuilder.append("'");
        stringBuilder.append(", mRoaming=");
        stringBuilder.append(this.mRoaming);
        stringBuilder.append(", mGeneration=");
        stringBuilder.append(this.mGeneration);
        stringBuilder.append(", mBeginTimeStamp=");
        // Timestamps are formatted with the French locale rather than shown as raw milliseconds.
        stringBuilder.append(BaseObservable.formatDateTime(this.mBeginTimeStamp, Locale.FRENCH));
        stringBuilder.append(", mEndTimeStamp=");
        stringBuilder.append(BaseObservable.formatDateTime(this.mEndTimeStamp, Locale.FRENCH));
        stringBuilder.append(", mLaunches=");
        stringBuilder.append(this.mLaunches);
        stringBuilder.append(", mUseDuration=");
        stringBuilder.append(this.mUseDuration);
        stringBuilder.append(", mSubscriberId=");
        stringBuilder.append(this.mSubscriberId);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
