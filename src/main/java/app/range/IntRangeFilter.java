/*
 * Range check on an integer item; the second argument of matches is ignored.
 */
package app.range;

import app.functional.Matcher2;

public class IntRangeFilter<S> implements Matcher2 {

    // Accepts values from -113 to -44 inclusive.
    @Override
    public final boolean matches(Object item, Object input) {
        // A non-Number item throws ClassCastException, and null throws NullPointerException.
        int value = ((Number) item).intValue();
        // Example: -50 takes the first branch and passes, -60 passes through the second, while -40
        // and -120 fail.
        return (value > -51) ? (value <= -44) : (value >= -113);
    }
}
