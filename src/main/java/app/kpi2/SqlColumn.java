package app.kpi2;

import app.errors.UncheckedFailureException;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Class that describe a database column
 *
 */
public abstract class SqlColumn {
    /**
     * Column name
     */
    public final String mName;
    /**
     * Column Value
     */
    public final Object mValue;

    /**
     * Constructor
     *
     * @param colName column name
     */
    public SqlColumn(String colName, Object value) {
        this.mName = colName;
        this.mValue = value;
        // Called only to validate. A value that is not a Long, String or Double, such as an
        // Integer, throws UncheckedFailureException here.
        getSqlType();
    }

    /**
     * @param object
     * @return a proper value/String which can be inserted into an SQL query
     */
    public static String toSqlLiteral(Object object) {
        String result;

        if (object instanceof Long) {
            result = String.valueOf(object);
        } else if (object instanceof String) {
            // Quotes are doubled, so it's becomes 'it''s'.
            result = "'" + escapeSqlString((String) object) + "'";
        } else if (object instanceof Double) {
            result = String.valueOf(object);
        } else {
            throw new UncheckedFailureException();
        }

        return result;
    }

    // SQLite escapes a quote inside a string literal by doubling it
    private static String escapeSqlString(String string) {
        return string.replace("'", "''");
    }

    /**
     * Splits the range [startDate ; startDate + durationMs] by UTC day.
     *
     * @param durationMs duration
     * @param startDate  start date for duration
     * @return a HashMap that maps each day start inside the range with the corresponding sub-duration.
     */
    public static HashMap<Date, Long> splitDurationByDay(long durationMs, Date startDate) {
        // Keys step by whole 24-hour periods from startDate, not from UTC midnights. For example,
        // 30 h starting at 10:00 gives day 1 10:00 → 24 h and day 2 10:00 → 6 h.
        final HashMap<Date, Long> map = new HashMap<>(1);

        // get endDate
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        // remainingMs is a long, so durations above Integer.MAX_VALUE ms (about 24.8 days) are kept
        // whole.
        long remainingMs = durationMs;
        calendar.setTimeInMillis(calendar.getTimeInMillis() + remainingMs);

        final Date endDate = calendar.getTime();

        // reset startDate
        calendar.setTime(startDate);
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));

        // The <= bound adds a final zero-length entry when durationMs is a whole number of days. A
        // durationMs of 0 gives a single entry of 0.
        while (calendar.getTimeInMillis() <= endDate.getTime()) {
            final Date over = calendar.getTime();

            // move to next day
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            final long overDiff = calendar.getTimeInMillis() - over.getTime();

            final long remaining = remainingMs;
            map.put(over, Math.min(overDiff, remaining));
            remainingMs = remaining - overDiff;
        }

        return map;
    }

    /**
     * @return SQLite equivalent type
     */
    public final String getSqlType() {
        String result;
        if (mValue instanceof Long) {
            result = "INTEGER";
        } else if (mValue instanceof String) {
            // SQLite does not enforce the 64-character length; the declared type only sets text
            // affinity.
            result = "VARCHAR(64)";
        } else if (mValue instanceof Double) {
            result = "REAL";
        } else {
            throw new UncheckedFailureException();
        }
        return result;
    }
}
