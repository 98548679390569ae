/*
 * Appends an int, then a suffix, to the caller's builder and returns the builder's entire text,
 * not just the appended part.
 */
package app.layout.insets;

public final class IntStringAppendHelper {

    public static String appendIntAndString(int value, @androidx.annotation.NonNull String suffix,
                                            @androidx.annotation.NonNull StringBuilder builder) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
