/*
 * Generic two-argument predicate deciding whether an A and a B match.
 */
package app.kpi2;

public interface PairMatcher<A, B> {
    boolean test(A first, B second);
}
