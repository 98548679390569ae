package app.matcher;

import app.kpi2.PairMatcher;
import app.kpi2.TelephonyInfo;

/**
 * Validator of the phone count chain in TelephonyReaderChainFactory. Accepts every pair, like the other chains'
 * matchers; the casts still throw ClassCastException on other types.
 */
public final class PhoneCountMatcher implements PairMatcher {
    @Override
    public final boolean test(Object value, Object data) {
        Integer phoneCount = (Integer) value;
        TelephonyInfo telephonyInfo = (TelephonyInfo) data;
        return true;
    }
}
