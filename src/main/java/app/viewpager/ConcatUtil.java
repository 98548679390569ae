/*
 * Appends two ints and two strings to a builder in argument order, with no separators between
 * them.
 */
package app.viewpager;

public final class ConcatUtil {
    public static void appendAll(StringBuilder builder, int capacity, String alignment, int size, String trimChars) {
        builder.append(capacity);
        builder.append(alignment);
        builder.append(size);
        builder.append(trimChars);
    }
}
