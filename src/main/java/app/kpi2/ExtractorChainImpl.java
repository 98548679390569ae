/*
 * Final subclass of ExtractorChain that adds no behavior and passes all four constructor arguments
 * to the superclass unchanged.
 */
package app.kpi2;

import java.util.ArrayList;
import java.util.List;

import privacy.anonymous.AnonymousFilter2;

public final class ExtractorChainImpl extends ExtractorChain {
    public ExtractorChainImpl(List list, ArrayList arrayList, PairMatcher cellExtractor, AnonymousFilter2 connectionHandlerHolder) {
        super(list, arrayList, cellExtractor, connectionHandlerHolder);
    }
}
