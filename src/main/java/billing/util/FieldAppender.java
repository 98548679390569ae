/*
 * Writes four values into the given builder in argument order, with no separator added between
 * them.
 */
package billing.util;

public final class FieldAppender {

    public static void append(StringBuilder stringBuilder,
                              boolean first, String displayText,
                              boolean second, String separator) {
        // Booleans are appended as the text "true" or "false". For example, append(sb, true, "A",
        // false, ", ") adds "trueAfalse, ".
        stringBuilder.append(first);
        stringBuilder.append(displayText);
        stringBuilder.append(second);
        stringBuilder.append(separator);
    }
}
