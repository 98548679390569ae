/*
 * Adds a float's hash to y, then multiplies the sum by z.
 */
package alerting.query;

public final class FloatHashUtils {
    public static int combineFloatHash(float x, int y, int z) {
        int result = Float.hashCode(x);
        return (result + y) * z;
    }
}
