package app.settings2;

import predicate.PairMatcher;

public final class RangePredicate implements overlay.banner.Matcher2, app.functional.Matcher2, PairMatcher {

    @Override
    public boolean matches(Object value, Object o2) {
        int i = ((Number) value).intValue();
        // True only for values from -113 through -52 inclusive; the second argument is ignored.
        return (i < -51 && -113 <= i);
    }
}
