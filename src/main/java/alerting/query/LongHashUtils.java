/*
 * Adds a long's hash to result, then multiplies the sum by key, with int overflow wrapping.
 */
package alerting.query;

public final class LongHashUtils {
    public static int combineLongHash(int result, int key, long value) {
        int hashCodeValue = Long.hashCode(value);
        return (hashCodeValue + result) * key;
    }
}
