/*
 * Appends a long and then a char to the caller's builder, returning the builder's whole
 * accumulated text.
 */
package app.window;

public final class StringAppendHelper {

    public static String appendLongAndChar(
            @androidx.annotation.NonNull StringBuilder builder,
            long value,
            char suffix) {
        builder.append(value);
        builder.append(suffix);
        String result = builder.toString();

        return result;
    }
}
