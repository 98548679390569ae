package util;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A moment for log lines: date and time in the locale's own short/medium style.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    public static String format(long timeMillis, Locale locale) {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, locale).format(new Date(timeMillis));
    }
}
