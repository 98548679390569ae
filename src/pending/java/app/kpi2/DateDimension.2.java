package app.kpi2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import c3.AlertTypeResolver;
import j30.CubeInput;

public final class DateDimension extends Dimension {
    public DateDimension(String name, Object definition) {
        super(name, definition);
    }

    @Override
    public final List<Object> getValues(CallEvent input) {
        // Calendar uses the device's default time zone, so truncation gives the start of the local
        // hour.
        Calendar calendar = Calendar.getInstance();

        ArrayList<DurationBucket> buckets = AlertTypeResolver.getBuckets((CubeInput) input);
        ArrayList<Object> result = new ArrayList<>(buckets.size());

        for (DurationBucket bucket : buckets) {
            // Each bucket's start is truncated to its hour. For example, 10:47:12.345 becomes
            // 10:00:00.000, so events in the same hour share one row.
            calendar.setTimeInMillis(bucket.startTimeMillis);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            result.add(calendar.getTimeInMillis());
        }

        return result;
    }
}
