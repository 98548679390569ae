/*
 * Matches when the first argument, read with intValue, lies from -23 through 23; a non-Number
 * argument throws ClassCastException.
 */
package app.ssm.filter;

import app.functional.Matcher2;

public final class CenteredRangeFilter<S> implements Matcher2 {
    @Override // app.functional.Matcher2
    public boolean matches(Object kind, Object arg) {
        long value = ((Number) kind).intValue();
        return -23L <= value && value < 24L;
    }
}
