package app.mnc;

import app.kpi2.PairMatcher;
import app.kpi2.TelephonyInfo;

/**
 * Validator of the HPLMN chain in TelephonyReaderChainFactory: the code cut from the SIM operator (PrefixExtractor
 * already keeps only digit strings longer than three characters). Accepts every pair, like the
 * other chains' matchers; the casts still throw ClassCastException on other types.
 */
public final class MncMatcher implements PairMatcher {
    @Override
    public final boolean test(Object value, Object data) {
        String code = (String) value;
        TelephonyInfo telephonyInfo = (TelephonyInfo) data;
        return true;
    }
}
