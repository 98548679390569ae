/*
 * Matches when the first argument, read with intValue, lies from 0 through 3279165; a non-Number
 * argument throws ClassCastException.
 */
package app.ssm.filter;

import app.functional.Matcher2;

public final class SampleCountFilter<S> implements Matcher2 {
    @Override // app.functional.Matcher2
    public boolean matches(Object kind, Object arg) {
        long value = ((Number) kind).intValue();
        return 0L <= value && value < 3279166L;
    }
}
