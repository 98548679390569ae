package app.kpi2;

/**
 * A two-argument predicate that decides whether a pair of objects match.
 */
public interface PairMatcher {
    boolean test(Object first, Object second);
}
