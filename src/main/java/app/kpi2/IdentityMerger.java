/*
 * Combiner returning its first argument unchecked-cast to R, ignoring the second.
 */
package app.kpi2;

public final class IdentityMerger<A, B, R> implements Combiner<A, B, R> {

    @Override
    @SuppressWarnings("unchecked")
    public final R combine(A o1, B o2) {
        return (R) o1;
    }
}
