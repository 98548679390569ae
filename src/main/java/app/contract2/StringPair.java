/*
 * Immutable pair of two optional strings, a key and a value; neither is checked, so both may be
 * null.
 */
package app.contract2;

import org.jetbrains.annotations.Nullable;

public final class StringPair {
    @Nullable
    public final String key;
    @Nullable
    public final String value;

    public StringPair(@Nullable String key, @Nullable String value) {
        this.key = key;
        this.value = value;
    }
}
