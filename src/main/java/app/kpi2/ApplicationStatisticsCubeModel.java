/*
 * Holds one application's statistics for a session window: app and package identity, subscriber
 * and subscription, roaming flag and radio generation, byte counts split by direction and by
 * background or foreground, usage time, launches, percentile arrays, peak throughput and raw
 * counters. All fields are public and final and are set once by the single constructor. That
 * constructor checks nothing, so null strings, negative counts and null arrays pass through
 * unchanged. The two throughput getters derive two-decimal float values from the stored doubles,
 * and toString prints most, but not all, of the fields.
 */
package app.kpi2;

import java.util.Arrays;

import network.Generation;

public final class ApplicationStatisticsCubeModel implements SessionMarker {

    /**
     * App name
     */
    public final String appName;

    /**
     * Package name
     */
    public final String packageName;

    /**
     * App version
     */
    public final String appVersion;

    /**
     * App session count
     */
    public final int sessionCount;

    /**
     * Beginning time-stamp
     */
    public final long beginTimestamp;

    /**
     * End time-stamp
     */
    public final long endTimestamp;

    /**
     * Subscriber id
     */
    public final String subscriberId;

    /**
     * Subscription id
     */
    public final int subscriptionId;

    /**
     * Downloaded background bytes
     */
    public final long downloadedBackgroundBytes;

    /**
     * Uploaded background bytes
     */
    public final long uploadedBackgroundBytes;

    /**
     * Downloaded foreground bytes
     */
    public final long downloadedForegroundBytes;

    /**
     * Uploaded foreground bytes
     */
    public final long uploadedForegroundBytes;

    /**
     * Usage duration
     */
    public final int usageDuration;

    /**
     * Number of launches
     */
    public final int launches;

    /**
     * Usage percentile
     */
    public final int[] usagePercentile;

    /**
     * Maximum download throughput
     */
    public final double maxDownloadKbps;

    /**
     * Maximum upload throughput
     */
    public final double maxUploadKbps;

    /**
     * Roaming state
     */
    public final int roaming;

    /**
     * Technology
     */
    public final Generation generation;

    /**
     * Result code
     */
    public final int resultCode;

    /**
     * Session start
     */
    public final long sessionStart;

    /**
     * Session end
     */
    public final long sessionEnd;

    /**
     * Rx counter
     */
    public final long rxCounter;

    /**
     * Tx counter
     */
    public final long txCounter;

    /**
     * how the current session has been parsed
     */
    public final int parserMethod;

    /**
     * Download percentile
     */
    public final int[] downloadPercentile;

    /**
     * Upload percentile
     */
    public final int[] uploadPercentile;


    /**
     * Parameters come in a different order from the field declarations: packageName comes before
     * appName, and resultCode, the session times and the rx/tx counters come after sessionCount.
     * Neighbouring arguments often share a type (two Strings, four byte-count longs, several
     * ints), so a call that swaps two of them still compiles; match arguments by meaning, not by
     * position.
     */
    public ApplicationStatisticsCubeModel(final int parserMethod,
                                   final String packageName,
                                   final String appName,
                                   final String appVersion,
                                   final int roaming,
                                   final Generation generation,
                                   final long beginTimestamp,
                                   final long endTimestamp,
                                   final String subscriberId,
                                   final int subscriptionId,
                                   final long downloadedBackgroundBytes,
                                   final long uploadedBackgroundBytes,
                                   final long downloadedForegroundBytes,
                                   final long uploadedForegroundBytes,
                                   final int usageDuration,
                                   final int launches,
                                   final int[] usagePercentile,
                                   final int sessionCount,
                                   final int resultCode,
                                   final long sessionStart,
                                   final long sessionEnd,
                                   final long rxCounter,
                                   final long txCounter,
                                   final double maxDownloadKbps,
                                   final double maxUploadKbps,
                                   final int[] downloadPercentile,
                                   final int[] uploadPercentile) {

        this.parserMethod = parserMethod;
        this.packageName = packageName;
        this.appName = appName;
        this.appVersion = appVersion;
        this.roaming = roaming;
        this.generation = generation;
        this.beginTimestamp = beginTimestamp;
        this.endTimestamp = endTimestamp;
        this.subscriberId = subscriberId;
        this.subscriptionId = subscriptionId;
        this.downloadedBackgroundBytes = downloadedBackgroundBytes;
        this.uploadedBackgroundBytes = uploadedBackgroundBytes;
        this.downloadedForegroundBytes = downloadedForegroundBytes;
        this.uploadedForegroundBytes = uploadedForegroundBytes;
        this.usageDuration = usageDuration;
        this.launches = launches;
        // The three int[] fields are stored as passed, not copied, so final fixes only the
        // reference; a caller that later writes into its array changes what this object reports.
        this.usagePercentile = usagePercentile;
        this.resultCode = resultCode;
        this.sessionCount = sessionCount;
        this.sessionStart = sessionStart;
        this.sessionEnd = sessionEnd;
        this.rxCounter = rxCounter;
        this.txCounter = txCounter;
        this.maxDownloadKbps = maxDownloadKbps;
        // The getters for these two doubles truncate to two decimals rather than round. For
        // example, 12.349 scaled by 100 is about 1234.9, the int cast drops it to 1234, and
        // dividing by 100 gives 12.34. Negative values move toward zero the same way, and the
        // float conversion can shift the last digit. A scaled value outside the int range
        // saturates at Integer.MAX_VALUE or MIN_VALUE before the division.
        this.maxUploadKbps = maxUploadKbps;
        this.downloadPercentile = downloadPercentile;
        this.uploadPercentile = uploadPercentile;
    }

    /**
     * Get the maximum download bandwidth
     *
     * @return max download speed
     */
    public final float getMaxDownloadThroughput() {

        // Round to 2 digit
        return ((int) (Double.valueOf(maxDownloadKbps).floatValue() * 100)) / (float) 100;
    }

    /**
     * Get the maximum upload bandwidth
     *
     * @return max upload speed
     */
    public final float getMaxUploadThroughput() {

        // Round to 2 digit
        return ((int) (Double.valueOf(maxUploadKbps).floatValue() * 100)) / (float) 100;
    }

    /**
     * The output leaves out endTimestamp, sessionCount, resultCode, sessionStart, sessionEnd,
     * rxCounter and txCounter, so two instances can print the same text yet differ. Labels carry
     * an m prefix that the field names lack, strings other than subscriberId are quoted, and
     * Arrays.toString prints null for a missing array.
     */
    @Override
    public final String toString() {
        return "ApplicationStatisticsCubeModel{" +
                "mParserMethod=" + parserMethod +
                ", mPackageName='" + packageName + '\'' +
                ", mAppName='" + appName + '\'' +
                ", mAppVersion='" + appVersion + '\'' +
                ", mRoaming=" + roaming +
                ", mGeneration=" + generation +
                ", mSubscriberId=" + subscriberId +
                ", mSubscriptionId=" + subscriptionId +
                ", mBeginTimeStamp=" + beginTimestamp +
                ", mDownloadedBackgroundBytes=" + downloadedBackgroundBytes +
                ", mUploadedBackgroundBytes=" + uploadedBackgroundBytes +
                ", mDownloadedForegroundBytes=" + downloadedForegroundBytes +
                ", mUploadedForegroundBytes=" + uploadedForegroundBytes +
                ", mUsageDuration=" + usageDuration +
                ", mLaunches=" + launches +
                ", mUsagePercentile=" + Arrays.toString(usagePercentile) +
                ", mMaxThroughputDlInKbps=" + maxDownloadKbps +
                ", mMaxThroughputUlInKbps=" + maxUploadKbps +
                ", mDownloadPercentile=" + Arrays.toString(downloadPercentile) +
                ", mUploadPercentile=" + Arrays.toString(uploadPercentile) +
                '}';
    }
}
