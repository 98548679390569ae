/*
 * Integer indicator set built from one TelephonyIndicatorBase and a Matcher2, both passed straight
 * to ValidatedIndicatorSet, with no extra behaviour.
 */
package app.session;

import app.functional.Matcher2;
import app.telephony.TelephonySource;
import app.telephony7.TelephonyIndicatorBase;
import app.telephony7.ValidatedIndicatorSet;

public final class IntegerSourceRequestA extends ValidatedIndicatorSet<TelephonySource, Integer, Integer> {
    public IntegerSourceRequestA(TelephonyIndicatorBase telephonyIndicatorBase, Matcher2 matcher2) {
        super(telephonyIndicatorBase, matcher2);
    }
}
