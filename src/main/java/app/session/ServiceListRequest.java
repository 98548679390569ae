/*
 * Telephony indicator set typed on Integer and NetworkStatus, built from two lists, a Matcher2 and
 * an AnonymousFilter2, all passed straight to ValidatedIndicatorSet.
 */
package app.session;

import app.functional.Matcher2;
import app.radio.NetworkStatus;
import app.telephony.TelephonySource;
import app.telephony7.ValidatedIndicatorSet;
import privacy.anonymous.AnonymousFilter2;

import java.util.List;

public final class ServiceListRequest extends ValidatedIndicatorSet<TelephonySource, Integer, NetworkStatus> {
    public ServiceListRequest(List list, List list2, Matcher2 matcher2, AnonymousFilter2 anonymousFilter2) {
        super(list, list2, matcher2, anonymousFilter2);
    }
}
