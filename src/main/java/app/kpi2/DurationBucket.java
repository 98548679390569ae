package app.kpi2;

import java.text.DateFormat;
import java.util.Date;

/**
 * Represents a duration bucket.
 */
public final class DurationBucket {

    /**
     * Start time in milliseconds since epoch.
     */
    public final long startTimeMillis;

    /**
     * End time in milliseconds since epoch.
     */
    public final long endTimeMillis;

    /**
     * Constructor.
     * @param startTimeMillis start time in milliseconds since epoch
     * @param endTimeMillis end time in milliseconds since epoch
     */
    public DurationBucket(long startTimeMillis, long endTimeMillis) {
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
    }

    /**
     * Equal only when both start and end match; getClass excludes objects of any other type.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DurationBucket that = (DurationBucket) o;

        if (startTimeMillis != that.startTimeMillis) return false;
        return endTimeMillis == that.endTimeMillis;
    }

    @Override
    public final int hashCode() {
        // Folds each long into 32 bits as Long.hashCode does, so equal buckets hash alike. For
        // example, start 1 and end 2 give 31 * 1 + 2 = 33.
        int result = (int) (startTimeMillis ^ (startTimeMillis >>> 32));
        result = 31 * result + (int) (endTimeMillis ^ (endTimeMillis >>> 32));
        return result;
    }

    @Override
    public final String toString() {
        // Uses the default locale and time zone, so the readable dates vary by device. Suited to
        // logs, not to parsing.
        DateFormat dateFormat = DateFormat.getDateTimeInstance();
        return "DurationBucket{" +
                "mStartTimeInMillis=" + startTimeMillis +
                " (" + dateFormat.format(new Date(startTimeMillis)) + ")" +
                ", mEndTimeInMillis=" + endTimeMillis +
                " (" + dateFormat.format(new Date(endTimeMillis)) + ")" +
                '}';
    }
}
