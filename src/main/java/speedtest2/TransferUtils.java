/*
 * Declares an empty final class with no fields or methods.
 */
package speedtest2;

public final class TransferUtils {
}
