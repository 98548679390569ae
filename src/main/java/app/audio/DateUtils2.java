/*
 * Static date and time helpers. They format a duration as minutes and seconds, and format dates
 * and times in the locale from LocaleInfo, with an optional explicit pattern and time zone. They
 * also check whether an instant falls today or tomorrow on the default calendar. Each method
 * builds its own formatter or Calendar on every call.
 */
package app.audio;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils2 {
    public final static Calendar calendar = Calendar.getInstance();
    public final static String logTag = DateUtils2.class.getSimpleName();

    public DateUtils2() {
    }

    /**
     * Formats the instant that many milliseconds after the epoch with the pattern mm:ss in the
     * default time zone. A negative value throws instead of being formatted.
     */
    public static String formatDuration(long durationInMilliseconds) {
        if (durationInMilliseconds < 0) {
            throw new IllegalArgumentException("Negative durationInMilliseconds " + durationInMilliseconds);
        } else {
            Date date = new Date(durationInMilliseconds);
            SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
            return format.format(date);
        }
    }

    public static String formatDate(int dateFormat, String dateFormatPattern, long timeInMilliseconds) {
        final Locale locale = LocaleInfo.getInstance().locale;
        DateFormat format;
        // A non-empty pattern wins and dateFormat is ignored. A null or empty pattern falls back
        // to the locale's date style chosen by dateFormat, such as DateFormat.SHORT.
        if (!TextUtils.isEmpty(dateFormatPattern)) {
            format = new SimpleDateFormat(dateFormatPattern, locale);
        } else {
            format = DateFormat.getDateInstance(dateFormat, locale);
        }

        return format.format(new Date(timeInMilliseconds));
    }

    public static String formatTimeWithZone(long timeInMilliseconds, String dateFormatPattern, String timeZone) {
        final Locale locale = LocaleInfo.getInstance().locale;
        final DateFormat format;
        // Without a pattern, the locale's short time style is used.
        if (!TextUtils.isEmpty(dateFormatPattern)) {
            format = new SimpleDateFormat(dateFormatPattern, locale);
        } else {
            format = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
        }

        // Without a zone name, the formatter keeps the default time zone. A name
        // TimeZone.getTimeZone does not understand resolves to GMT.
        if (!TextUtils.isEmpty(timeZone)) {
            format.setTimeZone(TimeZone.getTimeZone(timeZone));
        }
        return format.format(new Date(timeInMilliseconds));
    }

    public static boolean isSameDay(long timeInMillis) {
        Calendar currentDate = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(timeInMillis);
        // Compares year, month and day of month of now and of the instant in the default time
        // zone, so the answer changes at local midnight rather than 24 hours later.
        return currentDate.get(Calendar.YEAR) == date.get(Calendar.YEAR)
                && currentDate.get(Calendar.MONTH) == date.get(Calendar.MONTH)
                && currentDate.get(Calendar.DAY_OF_MONTH) == date.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Works on its own calendar instance and clears it after each use.
     */
    public static boolean isTomorrow(long timeInMillis) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.clear();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Adding one DATE rolls the month and year over, so Dec 31 becomes Jan 1 of the next year
        // and the three-field comparison below still holds.
        calendar.add(Calendar.DATE, 1);
        final int tomorrowYear = calendar.get(Calendar.YEAR);
        final int tomorrowMonth = calendar.get(Calendar.MONTH);
        final int tomorrowDay = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.clear();
        return month == tomorrowMonth && year == tomorrowYear && day == tomorrowDay;
    }
}
