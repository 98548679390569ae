/*
 * Matcher that tests only its numeric first argument against a fixed window; the paired item is
 * ignored.
 */
package app.services.filter;

import app.functional.Matcher2;

public class RangeFilter<S> implements Matcher2 {

    // Accepts values from -113 (inclusive) up to -43 (exclusive).
    public boolean inRange(int value, S item) {
        return -113 <= value && value < -43;
    }

    @Override
    public boolean matches(Object value, Object item) {
        // Any non-Number value throws ClassCastException, and intValue truncates, so a Double
        // -43.5 becomes -43 and is rejected.
        return inRange(((Number) value).intValue(), (S) item);
    }
}
