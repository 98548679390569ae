/*
 * PairMatcher that casts its arguments to EQSimStatus and TelephonyInfo, throwing
 * ClassCastException on other types, and otherwise accepts every pair.
 */
package app.kpi2;

import network.EQSimStatus;

public final class ObjectMatcher implements PairMatcher {
    public ObjectMatcher() {
    }

    @Override
    public final boolean test(Object observable, Object data) {
        EQSimStatus simStatus = (EQSimStatus) observable;
        TelephonyInfo telephonyInfo = (TelephonyInfo) data;
        return true;
    }
}
