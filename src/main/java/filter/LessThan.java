/*
 * True when the second value is below the first, the threshold; test(50, 20) is true.
 */
package filter;

public final class LessThan implements Comparison {
	@Override
	public final boolean test(long localLong1, long localLong2) {
		return localLong2 < localLong1;
	}
}
