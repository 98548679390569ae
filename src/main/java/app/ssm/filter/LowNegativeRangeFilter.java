/*
 * Matches when the first argument, read with intValue, lies from -20 through -3; a non-Number
 * argument throws ClassCastException.
 */
package app.ssm.filter;

import app.functional.Matcher2;

public final class LowNegativeRangeFilter<S> implements Matcher2 {
    @Override // app.functional.Matcher2
    public boolean matches(Object kind, Object arg) {
        long value = ((Number) kind).intValue();
        return -20L <= value && value < -2L;
    }
}
