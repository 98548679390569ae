/*
 * Yields the day of a TimestampedEvent as a one-element list of epoch milliseconds with the time
 * of day cleared, so events of the same day share one key; other marker types give null.
 */
package app.kpi2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public final class DateKey extends Dimension {
    @Override
    public final List getValues(SessionMarker sessionMarker) {
        if (sessionMarker instanceof TimestampedEvent) {
            TimestampedEvent event = (TimestampedEvent) sessionMarker;
            ArrayList arrayList = new ArrayList(1);
            // Event time truncated to midnight UTC
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(event.timestamp);
            TimeZone utc = TimeZone.getTimeZone("UTC");
            calendar.setTimeZone(utc);
            // Fields 11 to 14 are Calendar.HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, all set to
            // zero.
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            arrayList.add(calendar.getTimeInMillis());
            return arrayList;
        }
        return null;
    }

    public DateKey(String str, Object obj) {
        super(str, obj);
    }
}
