package app.kpi2;

import java.util.ArrayList;
import java.util.List;

import privacy.anonymous.AnonymousFilter;
import privacy.anonymous.AnonymousFilter2;

/**
 * Filter class that allow to filter results on IMSI value.
 */
public final class ImsiFilter extends ExtractorChain {

    /**
     * Constructor.
     * @param pidAllowed allowed pid
     * @param tagMap the tag name map
     * @param pidMap pid map
     * @param identificationMode identification mode
     */
    public ImsiFilter(List pidAllowed, ArrayList tagMap, PairMatcher pidMap, AnonymousFilter2 identificationMode) {
        super(pidAllowed, tagMap, pidMap, identificationMode);
    }

    /**
     * With no mapper the filter always reports disabled; otherwise it is disabled exactly when the
     * mapper allows IMSI.
     */
    @Override
    public boolean isDisabled() {
        // Delegate to identification status
        return (this.mapper != null) ? this.mapper.isAllowed(AnonymousFilter.IMSI) : true;
    }
}
