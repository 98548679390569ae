/*
 * Formats a Double as its string form; the pattern is ignored.
 */
package app.kpi2;

public final class DoubleToStringConverter implements Formatter {
    @Override
    public final String format(String pattern, Object a) {
        return String.valueOf((Double) a);
    }
}
