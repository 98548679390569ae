package app.kpi2;

/**
 * In loose matching mode, all functions always return true.
 */
public final class LooseMatcher implements PairMatcher {

    @Override
    public boolean test(Object filter, Object filterResult) {
        // Both arguments are ignored, nulls included, so every pair matches.
        return true;
    }
}
