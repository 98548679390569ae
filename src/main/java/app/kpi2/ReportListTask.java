/*
 * Concrete ExtractorChain that passes its four constructor arguments to the superclass unchanged
 * and adds no behaviour.
 */
package app.kpi2;

import privacy.anonymous.AnonymousFilter2;

import java.util.ArrayList;
import java.util.List;

public final class ReportListTask extends ExtractorChain {
    public ReportListTask(List displayTexts, ArrayList multipliedSelectors, PairMatcher conditionStartsAt, AnonymousFilter2 selectorOf) {
        super(displayTexts, multipliedSelectors, conditionStartsAt, selectorOf);
    }
}
