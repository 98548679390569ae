/*
 * ExtractorChain whose isDisabled returns true when no AnonymousFilter2 mapper is set or when the
 * mapper allows MSISDN. It returns false only when a mapper is present and does not allow it.
 */
package app.kpi2;

import privacy.anonymous.AnonymousFilter;
import privacy.anonymous.AnonymousFilter2;

import java.util.ArrayList;
import java.util.List;

public final class MsisdnAccessCheck extends ExtractorChain {
    @Override
    public boolean isDisabled() {
        AnonymousFilter2 anonymousFilter2 = this.mapper;
        return anonymousFilter2 == null || anonymousFilter2.isAllowed(AnonymousFilter.MSISDN);
    }

    public MsisdnAccessCheck(List list, ArrayList arrayList, PairMatcher extractorConfig, AnonymousFilter2 anonymousFilter2) {
        super(list, arrayList, extractorConfig, anonymousFilter2);
    }
}
