/*
 * Integer-typed ValidatedIndicatorSet over a telephony source; the list and Matcher2 go straight
 * to the parent constructor.
 */
package app.session;

import app.functional.Matcher2;
import app.telephony.TelephonySource;
import app.telephony7.ValidatedIndicatorSet;

import java.util.List;

public final class IntegerListRequestB extends ValidatedIndicatorSet<TelephonySource, Integer, Integer> {
    public IntegerListRequestB(List list, Matcher2 matcher2) {
        super(list, matcher2);
    }
}
