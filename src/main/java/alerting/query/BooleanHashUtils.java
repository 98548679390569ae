/*
 * Combines a boolean's hash with x by adding, then multiplies the sum by y.
 */
package alerting.query;

public final class BooleanHashUtils {
	public static int combineBooleanHash(int x, int y, boolean z) {
		int result = Boolean.hashCode(z);
		return (result + x) * y;
	}
}
