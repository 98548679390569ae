package app.kpi2;

import java.util.Calendar;

/**
 * Start of the aggregation period holding a time, in the device's time zone: aggregation 1 (date
 * and time) cuts to the hour, any other (date only) to midnight. The TBM data sources use it for
 * the cutoff of the rows they aggregate and for the session id of each aggregated KPI.
 */
public final class PeriodUtils {
    private PeriodUtils() {
    }

    public static long truncate(int aggregation, long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        if (aggregation != 1) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
        }
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
