/*
 * Holds one static method with an empty body, so calling it does nothing.
 */
package app;

public final class NoopHelper {
    public static void noop() {
    }
}
