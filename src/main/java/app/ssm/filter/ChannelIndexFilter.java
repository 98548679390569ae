/*
 * Matches when the first argument, read with intValue, lies from 0 through 1007; a non-Number
 * argument throws ClassCastException.
 */
package app.ssm.filter;

import app.functional.Matcher2;

public final class ChannelIndexFilter<S> implements Matcher2 {
    @Override // app.functional.Matcher2
    public boolean matches(Object kind, Object arg) {
        long value = ((Number) kind).intValue();
        return 0L <= value && value < 1008L;
    }
}
