/*
 * Adds nothing to IntRangeFilter; it keeps the same inclusive -113 to -44 check.
 */
package app.range;

public final class RangeFilter<S> extends IntRangeFilter<S> {
}
