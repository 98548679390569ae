/*
 * Immutable record of one app's network traffic over a time window, covering app identity, state,
 * roaming code, generation, byte counts, subscriber and an optional count. It implements
 * PackageEvent, so package consumers can read the bytes, start date, duration, generation, package
 * and roaming flag through the interface instead of the fields. Unlike the other events here,
 * getDate returns a real value: the window's begin timestamp. toString formats both bounds as
 * dates for logs.
 */
package alerting.util;


import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import cube.PackageEvent;
import app.rx.BaseObservable;
import network.Generation;

import java.util.Locale;

public final class VolumePerApplicationChangedEvent implements EQKpiEventInterface, PackageEvent {

    public final String packageName;
    public final String appName;
    public final String appVersion;
    /**
     * A raw int code that is printed as it is; no method reads it.
     */
    public final int state;
    /**
     * An int code; only the value 2 makes isRoaming true.
     */
    public final int roaming;
    public final Generation generation;
    public final long beginTimeStamp;
    public final long endTimeStamp;
    public final long downloadedBytes;
    public final long uploadedBytes;
    public final String subscriberId;
    /**
     * Boxed, so callers can pass null when no count exists.
     */
    public final Integer optionalCount;

    public VolumePerApplicationChangedEvent(final String packageName,
                                            final String appName,
                                            final String appVersion,
                                            final int state,
                                            final int roaming,
                                            final Generation generation,
                                            final long beginTimeStamp,
                                            final long endTimeStamp,
                                            final long downloadedBytes,
                                            final long uploadedBytes,
                                            final String subscriberId,
                                            final Integer optionalCount) {
        this.packageName = packageName;
        this.appName = appName;
        this.appVersion = appVersion;
        this.state = state;
        this.roaming = roaming;
        this.generation = generation;
        this.beginTimeStamp = beginTimeStamp;
        this.endTimeStamp = endTimeStamp;
        this.downloadedBytes = downloadedBytes;
        this.uploadedBytes = uploadedBytes;
        this.subscriberId = subscriberId;
        this.optionalCount = optionalCount;
    }

    @Override
    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    @Override
    public long getUploadedBytes() {
        return uploadedBytes;
    }

    @Override
    public long getDate() {
        // The window start stands for the event's date, so sorting by date orders events by when
        // their window began.
        return beginTimeStamp;
    }

    @Override
    public long getDuration() {
        // The window's length in the timestamps' unit; for example, a begin of 1000 and an end of
        // 61000 give 60000. The result is negative if end comes before begin.
        return endTimeStamp- beginTimeStamp;
    }

    @Override
    public Generation getGeneration() {
        return generation;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public int getTbmValue() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getTbmKey() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isRoaming() {
        // Only code 2 counts as roaming; 0, 1 and any other value give false.
        return roaming == 2;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("EQVolumePerApplicationChanged{mPackageName='").append(packageName)
                .append("', mAppName='").append(appName)
                .append("', mAppVersion='").append(appVersion)
                .append("', mState=").append(state)
                .append(", mRoaming=").append(roaming)
                .append(", mGeneration=").append(generation)
                .append(", mBeginTimeStamp=");
        Locale locale = Locale.FRENCH;
        // Uses BaseObservable.formatDateTime with a fixed French locale, so the output does not
        // change with the device locale.
        return builder.append(BaseObservable.formatDateTime(beginTimeStamp, locale))
                .append(", mEndTimeStamp=").append(BaseObservable.formatDateTime(endTimeStamp, locale))
                .append(", mDownloadedBytes=").append(downloadedBytes)
                .append(", mUploadedBytes=").append(uploadedBytes)
                .append(", mSubscriberId=").append(subscriberId).append('}').toString();
    }
}
