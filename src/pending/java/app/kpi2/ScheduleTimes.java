package app.kpi2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A point in time of a scenario's schedule; toTimestamp places a weekday and "HH:mm" time in the
 * current week.
 */
public final class ScheduleTimes {
    public final long timestamp;

    public ScheduleTimes(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The weekday (Calendar.DAY_OF_WEEK) and time of day of the current week, in local time.
     */
    public static long toTimestamp(int dayOfWeek, String time) throws ParseException {
        Date parsed = new SimpleDateFormat("HH:mm", Locale.getDefault()).parse(time);
        Calendar clock = Calendar.getInstance();
        clock.setTime(parsed);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        calendar.set(Calendar.HOUR_OF_DAY, clock.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, clock.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
