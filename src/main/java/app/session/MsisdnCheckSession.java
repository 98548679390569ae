/*
 * String indicator set over a telephony source; whether it may collect depends on the
 * anonymous-data filter's MSISDN setting.
 */
package app.session;

import app.functional.Matcher2;
import app.telephony.TelephonySource;
import app.telephony7.ValidatedIndicatorSet;
import privacy.anonymous.AnonymousFilter;
import privacy.anonymous.AnonymousFilter2;

import java.util.List;

public final class MsisdnCheckSession extends ValidatedIndicatorSet<TelephonySource, String, String> {
    public MsisdnCheckSession(List list, Matcher2 matcher2, AnonymousFilter2 anonymousFilter2) {
        super(list, matcher2, anonymousFilter2);
    }

    @Override
    public final boolean isCollectionAllowed() {
        AnonymousFilter2 anonymousFilter2 = getExtraSource();
        // A missing filter means collection is allowed; otherwise the filter alone decides whether
        // the MSISDN may be gathered.
        return anonymousFilter2 != null ? anonymousFilter2.isAllowed(AnonymousFilter.MSISDN) : true;
    }
}
