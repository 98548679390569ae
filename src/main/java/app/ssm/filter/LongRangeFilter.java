/*
 * Matches longs from 0 through 68719476735, except values whose low 32 bits, read as an int, equal
 * Integer.MAX_VALUE, such as 2147483647 or 6442450943.
 */
package app.ssm.filter;

import app.functional.Matcher2;

public final class LongRangeFilter<S> implements Matcher2 {
    @Override // app.functional.Matcher2
    public boolean matches(Object kind, Object arg) {
        long value = ((Number) kind).longValue();
        return value != Long.MAX_VALUE && (int) value != Integer.MAX_VALUE && 0L <= value
                && value < 68719476736L;
    }
}
