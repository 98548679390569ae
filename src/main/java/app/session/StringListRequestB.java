/*
 * Telephony indicator set with String type arguments, built from two lists, a Matcher2 and an
 * AnonymousFilter2, adding nothing to its parent.
 */
package app.session;

import app.functional.Matcher2;
import app.telephony.TelephonySource;
import app.telephony7.ValidatedIndicatorSet;
import privacy.anonymous.AnonymousFilter2;

import java.util.List;

public final class StringListRequestB extends ValidatedIndicatorSet<TelephonySource, String, String> {
    public StringListRequestB(List list, List list2, Matcher2 matcher2, AnonymousFilter2 anonymousFilter2) {
        super(list, list2, matcher2, anonymousFilter2);
    }
}
