package timezone;

import app.kpi2.Formatter;

/**
 * Cube measure formatter that keeps the smaller of the stored and the new value (begin dates).
 */
public final class TimeZoneAdapter implements Formatter {
    @Override
    public final String format(String column, Object value) {
        return "MIN(" + column + ", " + value + ")";
    }
}
