/*
 * Concrete ExtractorChain adding no behaviour; the constructor passes all four arguments straight
 * to the base class.
 */
package app.kpi2;

import java.util.ArrayList;
import java.util.List;
import privacy.anonymous.AnonymousFilter2;

public final class KpiChainImpl extends ExtractorChain
{

    public KpiChainImpl(List list, ArrayList arraylist, PairMatcher pairmatcher, AnonymousFilter2 connectionhandlerholder)
    {
        super(list, arraylist, pairmatcher, connectionhandlerholder);
    }
}
