/*
 * Predicate testing whether a candidate output matches a given target input.
 */
package app.functional;

public interface Matcher2<S, O> {

    boolean matches(O candidate, S target);
}
