/*
 * Holds one application's usage session in final fields: the app, a roaming code, the network
 * generation, duration, begin and end times, two flags and the subscriber id. Builder collects
 * values one field at a time. It starts from -1 for numbers, null technology and false flags, and
 * build() passes every value to the constructor. toBuilder() goes the other way so a copy can be
 * changed and rebuilt. toString() gives a one-line summary.
 */
package app.kpi2;

import java.util.Locale;

import app.appinfo.UsageAppInfo;
import app.rx.BaseObservable;
import network.Generation;

public final class ApplicationSession {

    public final UsageAppInfo application;

    public final int roaming;

    public final Generation technology;

    public final long duration;

    public final long begin;

    public final long end;

    public final boolean hasBeenLaunched;

    public final boolean finished;

    public final String subscriberId;

    /**
     * A mutable staging object: application and subscriberId are fixed when it is created, and the
     * other fields may be set in any order before build().
     */
    public static final class Builder {

        public long duration = -1L;

        public int roaming = -1;

        public Generation technology = null;

        public long begin = -1L;

        public long end = -1L;

        public boolean hasBeenLaunched = false;

        public boolean finished = false;

        public int status = -1;

        public final UsageAppInfo application;

        public final String subscriberId;

        public Builder(UsageAppInfo application, String subscriberId) {
            this.application = application;
            this.subscriberId = subscriberId;
        }

        public final ApplicationSession build() {
            return new ApplicationSession(this.application, this.roaming, this.technology, this.duration, this.begin, this.end, this.hasBeenLaunched, this.finished, this.subscriberId);
        }
    }

    public ApplicationSession(UsageAppInfo application, int roaming, Generation technology, long duration, long begin, long end, boolean hasBeenLaunched, boolean finished, String subscriberId) {
        this.application = application;
        this.roaming = roaming;
        this.technology = technology;
        this.duration = duration;
        this.begin = begin;
        this.end = end;
        this.hasBeenLaunched = hasBeenLaunched;
        this.finished = finished;
        this.subscriberId = subscriberId;
    }

    /**
     * Copies technology, roaming, duration, begin and end only. hasBeenLaunched and finished keep
     * the builder's false default, so a rebuilt session has false for both unless they are set
     * again.
     */
    public final Builder toBuilder() {
        Builder builder = new Builder(this.application, this.subscriberId);
        builder.technology = this.technology;
        builder.roaming = this.roaming;
        builder.duration = this.duration;
        builder.begin = this.begin;
        builder.end = this.end;
        return builder;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ApplicationSession{app=");
        // The application must be non-null because its name is read directly; duration and
        // finished are not part of the output.
        sb.append(this.application.applicationName);
        sb.append(", roaming=");
        sb.append(this.roaming);
        sb.append(", techno=");
        sb.append(this.technology);
        sb.append(", Begin=");
        // Begin and end are formatted with the French locale whatever the device locale is.
        Locale locale = Locale.FRENCH;
        sb.append(BaseObservable.formatDateTime(this.begin, locale));
        sb.append(", end=");
        sb.append(BaseObservable.formatDateTime(this.end, locale));
        sb.append(", hasBeenLaunched=");
        sb.append(this.hasBeenLaunched);
        sb.append(", mSubscriberId=");
        return sb.append(this.subscriberId).append('}').toString();
    }
}
