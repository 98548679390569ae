/*
 * Immutable record of one app's usage over a time window: the app's identity, roaming and
 * generation, the window bounds, and the launch count and use duration. Consumers read the public
 * fields directly, because both TBM accessors throw. toString gives a readable form with both
 * timestamps formatted as dates.
 */
package alerting.util;


import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import util.DateFormatter;
import network.Generation;

import java.util.Locale;

public final class UsagePerApplicationChangedEvent implements EQKpiEventInterface {

    public final String packageName;
    public final String appName;
    public final String appVersion;
    /**
     * An int code that is printed as it is; unlike the volume event, nothing here treats it as a
     * boolean.
     */
    public final int roaming;
    public final Generation generation;
    /**
     * Window bounds in the caller's unit; the code neither checks nor orders them.
     */
    public final long beginTimeStamp;
    public final long endTimeStamp;
    public final int launches;
    public final int useDuration;
    public final String subscriberId;

    /**
     * Each stored argument goes into the field of the same name; there is no state parameter.
     */
    public UsagePerApplicationChangedEvent(final String packageName,
                                           final String appName,
                                           final String appVersion,
                                           final int roaming,
                                           final Generation generation,
                                           final long beginTimeStamp,
                                           final long endTimeStamp,
                                           final int launches,
                                           final int useDuration,
                                           final int[] count,
                                           final String subscriberId) {
        this.packageName = packageName;
        this.appName = appName;
        this.appVersion = appVersion;
        this.roaming = roaming;
        this.generation = generation;
        this.beginTimeStamp = beginTimeStamp;
        this.endTimeStamp = endTimeStamp;
        this.launches = launches;
        this.useDuration = useDuration;
        this.subscriberId = subscriberId;
    }

    @Override
    public int getTbmValue() {
        // TBM aggregation is not supported for this event, so any TBM caller must filter it out
        // first.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getTbmKey() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        // The state is written as the fixed text "mState=2" because the event holds no state
        // field.
        StringBuilder builder = new StringBuilder("EQUsagePerApplicationChanged{mPackageName='").append(packageName)
                .append("', mAppName='").append(appName)
                .append("', mAppVersion='").append(appVersion)
                .append("', mState=2, mRoaming=").append(roaming)
                .append(", mGeneration=").append(generation)
                .append(", mBeginTimeStamp=");
        // Both timestamps are passed to DateFormatter.format with the French locale, so the
        // printed output does not depend on the device's default locale.
        Locale locale = Locale.FRENCH;
        return builder.append(DateFormatter.format(beginTimeStamp, locale))
                .append(", mEndTimeStamp=").append(DateFormatter.format(endTimeStamp, locale))
                .append(", mLaunches=").append(launches)
                .append(", mUseDuration=").append(useDuration)
                .append(", mSubscriberId=").append(subscriberId).append('}').toString();
    }

    @Override
    public long getDate() {
        throw null;
    }

}
