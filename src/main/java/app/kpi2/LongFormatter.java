/*
 * Renders the value as decimal text and ignores the name; a non-Long value fails the cast.
 */
package app.kpi2;

/**
 * The long formatter
 */
public final class LongFormatter implements Formatter {

    @Override
    public String format(String name, Object value) {
        return String.valueOf((Long) value);
    }
}
