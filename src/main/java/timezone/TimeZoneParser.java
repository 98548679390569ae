package timezone;

import app.kpi2.Formatter;

/**
 * Cube measure formatter that keeps the larger of the stored and the new value (throughputs).
 */
public final class TimeZoneParser implements Formatter {
    @Override
    public final String format(String column, Object value) {
        return "MAX(" + column + ", " + value + ")";
    }
}
