package filter;

/**
 * Compares two longs; GreaterThan and LessThan test the second argument against the first as
 * threshold.
 */
public interface Comparison {
	public boolean test(final long localLong1, final long localLong2);
}
