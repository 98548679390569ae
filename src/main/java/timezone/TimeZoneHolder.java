package timezone;

import app.kpi2.Formatter;

/**
 * Cube measure formatter that adds the new value to the stored one (volumes, durations, counts).
 */
public final class TimeZoneHolder implements Formatter {
    @Override
    public final String format(String column, Object value) {
        return column + " + " + value;
    }
}
