/*
 * True when the second value exceeds the first, the threshold; test(100, 200) is true.
 */
package filter;

public final class GreaterThan implements Comparison {
	@Override
	public final boolean test(final long localLong1, final long localLong2) {
		return localLong2 > localLong1;
	}
}
