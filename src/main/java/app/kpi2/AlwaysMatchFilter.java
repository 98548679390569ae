/*
 * Pair matcher that accepts every phone type and telephony info pair, ignoring both arguments.
 */
package app.kpi2;

public final class AlwaysMatchFilter implements PairMatcher<Integer, TelephonyInfo> {

    @Override
    public final boolean test(Integer phoneType, TelephonyInfo telephonyInfo) {
        return true;
    }
}
