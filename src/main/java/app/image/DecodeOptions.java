/*
 * Immutable pair of a boolean flag and an integer size, with a shared DEFAULT instance holding
 * false and 0.
 */
package app.image;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class DecodeOptions {
    @JvmField
    @NotNull
    public static final DecodeOptions DEFAULT = new DecodeOptions(false, 0);
    public final boolean flag;
    public final int size;

    public DecodeOptions(boolean z, int i) {
        this.flag = z;
        this.size = i;
    }
}
