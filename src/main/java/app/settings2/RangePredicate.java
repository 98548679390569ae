/*
 * Matches values from -113 up to, but not including, -51; the second argument is ignored.
 */
package app.settings2;

public final class RangePredicate implements app.functional.Matcher2 {

    @Override
    public boolean matches(Object value, Object o2) {
        int i = ((Number) value).intValue();
        return (i < -51 && -113 <= i);
    }
}
