package app.speedtest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.kpi2.Dimension;
import app.kpi2.SessionMarker;
import app.kpi2.VolumeBucket;

/**
 * Dimensions of the "ApplicationVolume" cube, one value per VolumeBucket (null for any other
 * marker). Codes are those AppVolumeProvider reads back: FOREGROUND and ROAMING as the bucket
 * holds them (1 or 2), DATA_ACTIVITY 2 when active and 1 otherwise (RecordConverter reads 2 as
 * active), SCREEN_ON 1 or 0, AGGREGATE_BEARER the generation's ordinal, DATE the start of the hour
 * the bucket begins in (like the application statistics cube of the same database).
 */
public abstract class SpeedMetricColumns {

    public static final Dimension DATE = new BucketDimension("DATE", 0L) {
        @Override
        Object valueOf(VolumeBucket bucket) {
            Calendar local = Calendar.getInstance();
            local.setTimeInMillis(bucket.beginTimeStamp);
            local.set(Calendar.MINUTE, 0);
            local.set(Calendar.SECOND, 0);
            local.set(Calendar.MILLISECOND, 0);
            return local.getTimeInMillis();
        }
    };

    public static final Dimension PACKAGE_NAME = new BucketDimension("PACKAGE_NAME", "") {
        @Override
        Object valueOf(VolumeBucket bucket) {
            return bucket.packageName;
        }
    };

    public static final Dimension APP_VERSION = new BucketDimension("APP_VERSION", "") {
        @Override
        Object valueOf(VolumeBucket bucket) {
            return bucket.appVersion;
        }
    };

    public static final Dimension APP_NAME = new BucketDimension("APP_NAME", "") {
        @Override
        Object valueOf(VolumeBucket bucket) {
            return bucket.appName;
        }
    };

    public static final Dimension FOREGROUND = new BucketDimension("FOREGROUND", -1L) {
        @Override
        Object valueOf(VolumeBucket bucket) {
            return (long) bucket.state;
        }
    };

    public static final Dimension ROAMING = new BucketDimension("ROAMING", -1L) {
        @Override
        Object valueOf(VolumeBucket bucket) {
            return (long) bucket.roaming;
        }
    };

    public static final Dimension AGGREGATE_BEARER = new BucketDimension("AGGREGATE_BEARER", -1L) {
        @Override
        Object valueOf(VolumeBucket bucket) {
            return bucket.generation == null ? -1L : (long) bucket.generation.ordinal();
        }
    };

    public static final Dimension DATA_ACTIVITY = new BucketDimension("DATA_ACTIVITY", -1L) {
        @Override
        Object valueOf(VolumeBucket bucket) {
            return bucket.dataActivity ? 2L : 1L;
        }
    };

    public static final Dimension SCREEN_ON = new BucketDimension("SCREEN_ON", 0L) {
        @Override
        Object valueOf(VolumeBucket bucket) {
            return bucket.subscriberIdFlag ? 1L : 0L;
        }
    };

    public static final Dimension SUBSCRIBER_ID = new BucketDimension("SUBSCRIBER_ID", "") {
        @Override
        Object valueOf(VolumeBucket bucket) {
            return bucket.subscriberId == null ? "" : bucket.subscriberId;
        }
    };

    public static final Dimension SUBSCRIPTION_ID = new BucketDimension("SUBSCRIPTION_ID", -1L) {
        @Override
        Object valueOf(VolumeBucket bucket) {
            return bucket.subscriptionId == null ? -1L : bucket.subscriptionId.longValue();
        }
    };

    abstract static class BucketDimension extends Dimension {
        BucketDimension(String name, Object defaultValue) {
            super(name, defaultValue);
        }

        abstract Object valueOf(VolumeBucket bucket);

        @Override
        public final List<Object> getValues(SessionMarker marker) {
            if (!(marker instanceof VolumeBucket)) {
                return null;
            }
            ArrayList<Object> values = new ArrayList<>(1);
            values.add(valueOf((VolumeBucket) marker));
            return values;
        }
    }
}
