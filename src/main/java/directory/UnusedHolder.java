/*
 * Declares an empty final class with no fields or methods.
 */
package directory;

public final class UnusedHolder {
}
