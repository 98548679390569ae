/*
 * PairMatcher that casts its arguments to Integer and TelephonyInfo, throwing ClassCastException
 * on other types, and otherwise accepts every pair.
 */
package app.kpi2;

public final class IntegerMatcher implements PairMatcher {
    public IntegerMatcher() {
    }

    @Override
    public final boolean test(Object observable, Object data) {
        Integer bandwidthKbps = (Integer) observable;
        TelephonyInfo telephonyInfo = (TelephonyInfo) data;
        return true;
    }
}
