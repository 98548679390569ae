/*
 * Generic two-argument function that merges an A and a B into one R.
 */
package app.kpi2;

public interface Combiner<A, B, R> {
    R combine(A first, B second);
}
