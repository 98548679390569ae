/*
 * A concrete ExtractorChain that adds no behaviour and passes all four constructor arguments
 * unchanged to the parent.
 */
package app.kpi2;

import privacy.anonymous.AnonymousFilter2;

import java.util.ArrayList;
import java.util.List;

public final class DefaultExtractorChain extends ExtractorChain {
    public DefaultExtractorChain(List list, ArrayList arrayList, PairMatcher pairMatcher, AnonymousFilter2 anonymousFilter2) {
        super(list, arrayList, pairMatcher, anonymousFilter2);
    }
}
